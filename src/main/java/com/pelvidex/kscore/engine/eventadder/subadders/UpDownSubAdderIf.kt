/*
 * Adds up or down placement to moveable events, where the placement is stored in the upDown field
 * of the EventAddress: 0 when IS_UP is true, 1 otherwise. Most members pass straight through to
 * MoveableSubAdderIf's defaults. Changing IS_UP through setParam is treated as a move. The event
 * is looked up at its current address, deleted there, then added again at the address with the new
 * upDown value, carrying its old params plus the new flag. adjustAddress gives the same mapping
 * for computing an address from a param map.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Left
import com.pelvidex.kscore.engine.eventadder.NotFound
import com.pelvidex.kscore.engine.eventadder.then
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.g
import com.pelvidex.kscore.engine.types.paramMapOf

/**
 * Implementers get all behaviour from default methods. Overriding addEvent or deleteEvent in an
 * implementation also changes the IS_UP move in setParam, because that code calls them virtually.
 */
interface UpDownSubAdderIf : MoveableSubAdderIf {

    fun adjustAddress(
        eventAddress: EventAddress
        , params: Map<EventParam, Any>
    ): EventAddress {
        // True gives 0 and false gives 1. A missing IS_UP also gives 0, so an event without the
        // flag is placed as if it were up.
        val upDown = params.g<Boolean>(EventParam.IS_UP)?.let { if (it == true) 0 else 1 } ?: 0
        // Only upDown changes; the rest of the address is kept by the copy.
        return eventAddress.copy(upDown = upDown)
    }

    override fun addEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, *>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        return super.addEvent(score, destination, eventType, params, eventAddress)
    }

    override fun addEventRange(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, *>,
        eventAddress: EventAddress,
        endAddress: EventAddress
    ): ASResult<Failure, Score> {
        // Range adds go straight to the parent, so no address adjustment happens here.
        return super.addEventRange(score, destination, eventType, params, eventAddress, endAddress)
    }

    override fun deleteEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, *>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        return super.deleteEvent(score, destination, eventType, params, eventAddress)
    }

    override fun deleteEventRange(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        eventAddress: EventAddress,
        endAddress: EventAddress
    ): ASResult<Failure, Score> {
        return super.deleteEventRange(score, destination, eventType, eventAddress, endAddress)
    }


    override val addListeners
        get() = super.addListeners

    override val deleteListeners
        get() = super.deleteListeners

    override val rangeListeners: Map<EventType, (Score, EventDestination, EventType, Map<EventParam, *>, EventAddress, EventAddress) -> ASResult<Failure, Score>>
        get() = super.rangeListeners


    override fun <T> setParam(
        score: Score
        , destination: EventDestination
        , eventType: EventType
        , param: EventParam
        , value: T
        , eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // Every parameter other than IS_UP is handed to the parent logic unchanged.
        if (param != EventParam.IS_UP) {
            return super.setParam(score, destination, eventType, param, value, eventAddress)
        }
        // Unlike adjustAddress, any value that is not exactly true, including null, gives 1 here.
        // For example, an event at upDown 0 set with false moves to upDown 1.
        val address = eventAddress.copy(upDown = if (value == true) 0 else 1)

        // The lookup uses the original address, before the upDown change, because that is where
        // the event currently is.
        val existingEvent = score.getEvent(eventType, eventAddress)

        if (existingEvent != null) {

            // Flipping direction moves the event, so re-add it at the adjusted address
            return then(
                deleteEvent(
                    score,
                    destination,
                    eventType,
                    paramMapOf(),
                    eventAddress
                )
            ) {
                // Receives the Score handed on by then after the delete, so the old event is gone
                // before the new one is added. The new params keep the old ones, with IS_UP
                // replaced by the new value.
                addEvent(
                    it,
                    destination,
                    eventType,
                    existingEvent.params + (param to value),
                    address
                )
            }
        } else {
            // Changing IS_UP at an address with no event fails with NotFound rather than creating
            // an event.
            return Left(NotFound("UpDown event not found at $eventAddress"))
        }
    }

    override fun <T> setParamRange(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        param: EventParam,
        value: T,
        start: EventAddress,
        end: EventAddress
    ): ASResult<Failure, Score> {
        // Range changes, including a range change of IS_UP, go straight to the parent, so the
        // delete-and-add move above applies only to single events.
        return super.setParamRange(score, destination, eventType, param, value, start, end)
    }


}
