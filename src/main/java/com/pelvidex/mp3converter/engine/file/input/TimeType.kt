package com.pelvidex.mp3converter.engine.file.input

/** What a MIDI file's ticks divide: a crotchet, or (SMPTE time) a second. */
enum class TimeType {
    TICKS_PER_CROTCHET, TICKS_PER_SECOND
}
