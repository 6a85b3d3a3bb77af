package com.pelvidex.kscore.sound

/**
 * An event of a performance on a MIDI channel. type orders the events of one instant: program and
 * controller changes first (0), then note ends (1), note starts (2), and tempo and key (4).
 */
open class MidiEvent(open val channel: Int, val type: Int = 0)
