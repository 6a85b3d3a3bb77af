package com.pelvidex.mp3converter.engine.file.input

/** An event of a MIDI file that no channel plays; a bare one stands for a meta event not kept. */
open class MetaEvent(type: Int) : MidiEvent(0, type)
