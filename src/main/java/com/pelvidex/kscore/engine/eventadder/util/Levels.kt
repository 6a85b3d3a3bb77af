package com.pelvidex.kscore.engine.eventadder.util

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.ScoreLevelType
import com.pelvidex.kscore.engine.core.score.effectiveLevel
import com.pelvidex.kscore.engine.core.score.localAddress
import com.pelvidex.kscore.engine.core.score.updateLevel
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Left
import com.pelvidex.kscore.engine.eventadder.NotFound
import com.pelvidex.kscore.engine.eventadder.ifNullError
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventType

/** The score with the event kept at the address on the level; NotFound where the score has no such place. */
fun addEventToLevel(score: Score, eventAddress: EventAddress, level: ScoreLevelType, event: Event): ASResult<Failure, Score> =
    if (eventAddress.barNum > score.numBars) Left(NotFound("Bar ${eventAddress.barNum} is past the end of the score"))
    else effectiveLevel(level, eventAddress).let { effective ->
        score.updateLevel(effective, eventAddress) { it.putEvent(localAddress(effective, eventAddress), event) }
            .ifNullError { ok(it) }
    }

/** The score without the event of the type at the address on the level. */
fun deleteEventFromLevel(score: Score, eventAddress: EventAddress, level: ScoreLevelType, eventType: EventType): ASResult<Failure, Score> =
    effectiveLevel(level, eventAddress).let { effective ->
        score.updateLevel(effective, eventAddress) { it.deleteEvent(localAddress(effective, eventAddress), eventType) }
            .ifNullError { ok(it) }
    }
