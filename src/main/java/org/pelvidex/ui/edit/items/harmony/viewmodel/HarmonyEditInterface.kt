package org.pelvidex.ui.edit.items.harmony.viewmodel

import com.pelvidex.kscore.engine.types.Pitch
import org.pelvidex.ui.edit.viewmodel.EditInterface

/** What the chord-symbol editor offers for its tone, quality and bass note. */
interface HarmonyEditInterface : EditInterface {
    fun getNotes(): List<Pitch>
    val qualities: List<String>
}
