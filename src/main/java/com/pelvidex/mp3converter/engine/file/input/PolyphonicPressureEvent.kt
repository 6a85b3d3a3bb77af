/*
 * Holds per-note pressure as note value, pressure amount and channel, with type 1.
 */
package com.pelvidex.mp3converter.engine.file.input

data class PolyphonicPressureEvent(
    val midiVal: Int,
    val pressure: Int,
    override val channel: Int
) :
    MidiEvent(channel = channel, type = 1)
