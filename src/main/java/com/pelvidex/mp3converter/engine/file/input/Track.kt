package com.pelvidex.mp3converter.engine.file.input

/** A track of a MIDI file: its events with the tick each is at. */
data class Track(val events: List<Pair<Long, MidiEvent>>) : MidiComponent()
