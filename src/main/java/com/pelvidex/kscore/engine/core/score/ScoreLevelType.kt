package com.pelvidex.kscore.engine.core.score

/** The levels of a score that hold events, from the whole score down to one voice of a bar. */
enum class ScoreLevelType {
    SCORE, PART, STAVE, BAR, VOICE
}
