/*
 * Carries a pitch-bend amount for one channel, handed to MidiEvent with type 0.
 */
package com.pelvidex.mp3converter.engine.file.input

data class PitchBendEvent(val bend: Int, override val channel: Int) :
    MidiEvent(channel = channel, type = 0)
