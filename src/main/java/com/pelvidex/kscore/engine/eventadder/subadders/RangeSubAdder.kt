/*
 * Gives sub adders a default addEvent that skips an add whose params exactly match the event
 * already at that address. It returns the score unchanged with a harmless warning. Otherwise, and
 * for every range add, it defers to BaseSubAdder.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.HarmlessFailure
import com.pelvidex.kscore.engine.eventadder.Warning
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

interface RangeSubAdder : BaseSubAdder {

    override fun addEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        val currentParams = score.getEventAt(eventType, eventAddress)?.let {
            it.second.params
        }
        // With no event present, currentParams is null, which never equals the non-null params
        // map, so the add goes ahead.
        return when (currentParams) {
            params -> {
                Warning(HarmlessFailure("Identical event $params already here"), score)
            }
            else -> {
                super.addEvent(score, destination, eventType, params, eventAddress)
            }
        }
    }

    override fun addEventRange(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress,
        endAddress: EventAddress
    ): ASResult<Failure, Score> {
        // Passes straight to BaseSubAdder's default, so the identical-params check in addEvent is
        // not made here.
        return super.addEventRange(score, destination, eventType, params, eventAddress, endAddress)
    }
}
