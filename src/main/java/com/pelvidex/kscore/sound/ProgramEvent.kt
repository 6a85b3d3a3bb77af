package com.pelvidex.kscore.sound

import com.pelvidex.kscore.api.Instrument

/** The channel takes the sound of the instrument: its SoundFont, bank and program. */
data class ProgramEvent(val instrument: Instrument, override val channel: Int) : MidiEvent(channel)
