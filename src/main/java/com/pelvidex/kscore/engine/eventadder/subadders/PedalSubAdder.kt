/*
 * Adds pedal lines through the shared LineSubAdderIf handling, but first moves each one to the
 * last stave of its part. The stave number comes from the score's stave count for the address's
 * main part.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId

object PedalSubAdder : LineSubAdderIf {
    /**
     * Whatever stave was given, it is replaced. For a part whose numStaves is 2, the address
     * becomes StaveId(main, 2).
     */
    override fun addEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // Pedal marks are placed on the last stave of the part
        return super.addEvent(
            score,
            destination,
            eventType,
            params,
            eventAddress.copy(staveId = eventAddress.staveId.main.let { StaveId(it, score.numStaves(it))})
        )
    }

    /**
     * No further change is made here, so the stave chosen in addEvent is the only change to the
     * address.
     */
    override fun adjustAddress(eventAddress: EventAddress, params: Map<EventParam, Any?>): EventAddress {
        return eventAddress
    }
}
