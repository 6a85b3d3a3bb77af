/*
 * Holds a note-off's MIDI note value, velocity and channel, passed with type 1.
 */
package com.pelvidex.mp3converter.engine.file.input

data class NoteOffEvent(val midiVal: Int, val velocity: Int, override val channel: Int) :
    MidiEvent(channel = channel, type = 1)
