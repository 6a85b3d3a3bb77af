/*
 * Makes a line event record its side of the stave in the address's upDown before RangeSubAdder's
 * own add runs, for a single address and for both ends of a range.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

/** A line from one address to another, above the stave (upDown 0) unless IS_UP is false. */
interface LineSubAdderIf : RangeSubAdder {
    /**
     * Only an IS_UP of exactly false gives 1; true, null or a missing param all give 0.
     */
    fun adjustAddress(eventAddress: EventAddress, params: Map<EventParam, Any?>): EventAddress =
        eventAddress.copy(upDown = if (params[EventParam.IS_UP] == false) 1 else 0)

    override fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> =
        super.addEvent(score, destination, eventType, params, adjustAddress(eventAddress, params))

    /**
     * Both ends get the same upDown from one param map, so start and end always agree on side.
     */
    override fun addEventRange(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress, endAddress: EventAddress
    ): ASResult<Failure, Score> = super.addEventRange(
        score, destination, eventType, params, adjustAddress(eventAddress, params), adjustAddress(endAddress, params)
    )
}
