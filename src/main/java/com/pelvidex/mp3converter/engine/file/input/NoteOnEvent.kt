/*
 * Holds a note-on's note value, velocity and channel; data-class equality compares all three.
 */
package com.pelvidex.mp3converter.engine.file.input

data class NoteOnEvent(val midiVal: Int, val velocity: Int, override val channel: Int) :
    MidiEvent(channel = channel, type = 2)
