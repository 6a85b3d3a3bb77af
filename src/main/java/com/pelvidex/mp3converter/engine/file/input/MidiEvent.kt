package com.pelvidex.mp3converter.engine.file.input

/**
 * An event of a MIDI file. type orders the events of one instant: pitch bends and program and
 * controller changes first (0), then note ends (1), note starts (2), pedals (3), tempo and key (4)
 * and texts (5).
 */
open class MidiEvent(open val channel: Int, val type: Int = 0)
