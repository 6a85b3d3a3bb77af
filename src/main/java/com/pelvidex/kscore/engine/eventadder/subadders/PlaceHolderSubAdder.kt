/*
 * Adds a place-holder event to a bar. Its REAL_DURATION runs from its own offset to the next
 * duration or place-holder event in the same bar. With no such event it runs to the bar's end,
 * taken from the time signature, with a semibreve as the last fallback. The event is then stored
 * at bar level.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.ScoreLevelType
import com.pelvidex.kscore.engine.duration.semibreve
import com.pelvidex.kscore.engine.duration.subtractC
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.util.addEventToLevel
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

object PlaceHolderSubAdder : BaseSubAdder {

    /**
     * takeLastWhile keeps the trailing run of same-bar events whose offset lies after this one,
     * and firstOrNull picks the first of that run as the end offset.
     */
    override fun addEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // The place holder extends to the next duration/place holder event in its bar, else to the end of the bar
        val endOffset = score.collateEvents(listOf(EventType.DURATION, EventType.PLACE_HOLDER))?.toList()?.let { list ->
            list.filter { it.first.eventAddress.barNum == eventAddress.barNum }.takeLastWhile { it.first.eventAddress.offset > eventAddress.offset }
        }?.firstOrNull()?.first?.eventAddress?.offset ?: score.getTimeSignature(eventAddress)?.duration
        ?: semibreve()
        // Example: a place holder at offset 1/4 with a duration event at 1/2 gets 1/4. With no
        // later event, in a bar whose time signature lasts one semibreve, it gets 3/4.
        val duration = subtractC(endOffset, eventAddress.offset)
        val event = Event(eventType, params + (EventParam.REAL_DURATION to duration))
        return addEventToLevel(score, eventAddress, ScoreLevelType.BAR, event)
    }
}
