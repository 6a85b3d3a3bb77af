package com.pelvidex.kscore.sound

/** A note starting, or with velocity 0 ending. */
data class NoteEvent(val midiVal: Int, val velocity: Int, override val channel: Int) :
    MidiEvent(channel, if (velocity == 0) 1 else 2)
