package com.pelvidex.kscore.engine.eventadder

import com.pelvidex.kscore.engine.core.score.ScoreLevelType

/** The levels of the score an event is kept on. */
data class EventDestination(val levels: List<ScoreLevelType>)
