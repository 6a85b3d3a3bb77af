/*
 * Adds and deletes break events by handing them to the default BaseSubAdder behaviour. When the
 * score is not in single-part mode, the caller's destination and address go through unchanged. In
 * single-part mode, both are rewritten before the hand-off. The destination is forced to PART
 * level, and the address is forced to the selected part's first stave. Add and delete rewrite in
 * exactly the same way, so a delete aims at the same spot an add used.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.ScoreLevelType
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId

object BreakSubAdder : BaseSubAdder {
    override fun addEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        return if (!score.singlePartMode()) {
            super.addEvent(score, destination, eventType, params, eventAddress)
        } else {
            // If the selected part is 3, the stave becomes StaveId(3, 0), and copy keeps the
            // address's other fields.
            super.addEvent(
                score,
                EventDestination(listOf(ScoreLevelType.PART)),
                eventType,
                params,
                eventAddress.copy(staveId = StaveId(score.selectedPart(), 0))
            )
        }
    }

    override fun deleteEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        return if (!score.singlePartMode()) {
            super.deleteEvent(score, destination, eventType, params, eventAddress)
        } else {
            // This matches addEvent's redirect, so a break added in single-part mode can be found
            // here.
            super.deleteEvent(
                score,
                EventDestination(listOf(ScoreLevelType.PART)),
                eventType,
                params,
                eventAddress.copy(staveId = StaveId(score.selectedPart(), 0))
            )
        }
    }
}
