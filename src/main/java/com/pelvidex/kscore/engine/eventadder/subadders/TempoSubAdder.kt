/*
 * Tempo events use the moveable sub-adder's inherited add and delete, with two exceptions. An add
 * with a missing or non-positive BPM leaves the score unchanged, and deleting the bar 1 tempo
 * re-adds it marked hidden.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Left
import com.pelvidex.kscore.engine.eventadder.NotFound
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.g

object TempoSubAdder : MoveableSubAdderIf {

    override fun addEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // A missing BPM counts as 0, so an absent, zero or negative value returns the score
        // untouched but still as a success.
        if ((params.g<Int>(EventParam.BPM) ?: 0) <= 0) {
            return ok(score)
        } else {
            return super.addEvent(score, destination, eventType, params, eventAddress)
        }
    }

    override fun deleteEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // Both branches work on an address built from the bar number alone.
        val address = ez(eventAddress.barNum)
        // The tempo at bar 1 is hidden rather than removed
        return if (eventAddress.barNum == 1) {
            // The stored tempo's own params, with HIDDEN set, go to the inherited add, which skips
            // the BPM check above. If there is no tempo at bar 1, the result is NotFound.
            score.getEvent(EventType.TEMPO, address)?.addParam(EventParam.HIDDEN, true)
                ?.let { super.addEvent(score, destination, EventType.TEMPO, it.params, address) }
                ?: Left(NotFound("No tempo found at ${eventAddress}"))
        } else {
            super.deleteEvent(score, destination, eventType, params, address)
        }
    }
}
