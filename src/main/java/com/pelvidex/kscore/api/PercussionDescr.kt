package com.pelvidex.kscore.api

/** A percussion sound: the stave position it is written at, its MIDI key, its stem direction and name. */
data class PercussionDescr(val staveLine: Int, val midiId: Int, val up: Boolean, val name: String)
