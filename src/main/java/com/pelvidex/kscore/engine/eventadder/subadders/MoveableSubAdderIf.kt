/*
 * Intercepts parameter setting so that the three hard position params accumulate: the incoming
 * Coord is combined with the one already stored for that event before delegating to the base
 * setParam. Every other param passes through unchanged.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

interface MoveableSubAdderIf : BaseSubAdder {

    override fun <T> setParam(
        score: Score, destination: EventDestination, eventType: EventType,
        param: EventParam, value: T, eventAddress: EventAddress
    ): ASResult<Failure, Score> {

        // Hard offsets are relative: add them to the existing offset
        val newValue = when (param) {
            EventParam.HARD_START, EventParam.HARD_MID, EventParam.HARD_END -> {
                // A non-Coord value for a hard param makes coord null, so Coord() is stored
                // instead of the raw value.
                var coord = value as? Coord
                // When nothing is stored yet, the given Coord is kept as it is.
                if (coord != null) {
                    (score.getParam(eventType, param, eventAddress) as Coord?)?.plus(coord)
                        ?.let { coord = it }
                }
                coord ?: Coord()
            }
            else -> value
        }

        // The base receives the combined offset rather than the increment.
        return super.setParam(score, destination, eventType, param, newValue, eventAddress)
    }
}
