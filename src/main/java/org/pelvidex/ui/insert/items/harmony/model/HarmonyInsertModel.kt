package org.pelvidex.ui.insert.items.harmony.model

import com.pelvidex.kscore.engine.pitch.Harmony
import org.pelvidex.ui.insert.model.InsertModel

/** The common chords of the key at the marker and the chords inserted lately, latest first. */
data class HarmonyInsertModel(val common: List<Harmony>, val recent: List<Harmony>) : InsertModel()
