package com.pelvidex.kscore.sound

/** From here a crotchet lasts this many microseconds, as a MIDI file gives the tempo. */
data class TempoEvent(val microsPerCrotchet: Int) : MetaEvent(4)
