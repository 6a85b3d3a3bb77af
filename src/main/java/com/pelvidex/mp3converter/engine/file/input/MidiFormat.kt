package com.pelvidex.mp3converter.engine.file.input

/** The formats 0, 1 and 2 of a MIDI file: one track, tracks played together, tracks one after another. */
enum class MidiFormat {
    SINGLE_TRACK, SIMULTANEOUS_TRACKS, SEQUENTIAL_TRACKS
}
