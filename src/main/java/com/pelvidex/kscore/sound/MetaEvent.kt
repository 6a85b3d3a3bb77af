package com.pelvidex.kscore.sound

/** An event about the whole performance, on no channel; type as MidiEvent's. */
open class MetaEvent(type: Int) : MidiEvent(0, type)
