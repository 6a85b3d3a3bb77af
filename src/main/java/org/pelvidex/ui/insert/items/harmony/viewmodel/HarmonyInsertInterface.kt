package org.pelvidex.ui.insert.items.harmony.viewmodel

import com.pelvidex.kscore.engine.pitch.Harmony
import com.pelvidex.kscore.engine.types.Pitch
import org.pelvidex.ui.insert.items.harmony.model.HarmonyInsertModel
import org.pelvidex.ui.insert.model.InsertInterface

interface HarmonyInsertInterface : InsertInterface<HarmonyInsertModel> {
    /** The tones and roots a chord can have. */
    val notes: List<Pitch>
    val qualities: List<String>
    fun insert(harmony: Harmony)
    /** Inserts the chord the item's TONE, QUALITY and ROOT make up. */
    fun insertSelected()
    fun markerLeft()
    fun markerRight()
    fun splitBar()
    fun removeBarSplit()
}
