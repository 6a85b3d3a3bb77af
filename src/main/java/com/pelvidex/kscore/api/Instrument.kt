package com.pelvidex.kscore.api

import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.paramMapOf

/**
 * An instrument a part is written for: its name, the label and abbreviation shown on its staves,
 * its group in the instrument lists, how many semitones above its written notes it sounds, a
 * clef for each of its staves, and the sound it plays: a preset (program and bank) of a SoundFont
 * file (none for the synthesizer's own General MIDI sounds).
 */
data class Instrument(
    val name: String,
    val label: String,
    val abbreviation: String,
    val group: String,
    val transposition: Int = 0,
    val clefs: List<ClefType> = listOf(ClefType.TREBLE),
    val program: Int = 0,
    val bank: Int = 0,
    val soundFont: String = ""
) {
    val percussion: Boolean get() = ClefType.PERCUSSION in clefs

    /** The PART event that puts the instrument on a part. */
    fun toEvent(): Event = Event(
        EventType.PART, paramMapOf(
            EventParam.NAME to name, EventParam.LABEL to label, EventParam.ABBREVIATION to abbreviation,
            EventParam.TYPE to group, EventParam.AMOUNT to transposition, EventParam.CLEF to clefs
        )
    )
}

/** The instrument a PART event puts on its part. */
internal fun Event.toInstrument(): Instrument = defaultInstrument().let { default ->
    Instrument(
        getParam(EventParam.NAME) ?: default.name, getParam(EventParam.LABEL) ?: default.label,
        getParam(EventParam.ABBREVIATION) ?: default.abbreviation, getParam(EventParam.TYPE) ?: default.group,
        getInt(EventParam.AMOUNT), getParam(EventParam.CLEF) ?: default.clefs
    )
}

data class InstrumentGroup(val name: String, val instruments: List<Instrument>)

fun defaultInstrument(): Instrument =
    Instrument("Piano", "Piano", "Pno.", "Keyboards", 0, listOf(ClefType.TREBLE, ClefType.BASS))
