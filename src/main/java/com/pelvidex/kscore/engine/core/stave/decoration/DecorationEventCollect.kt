/*
 * Gathers the events that a stave's decoration uses into one map. These are the stave's own
 * decorator and repeat-bar events up to the end bar, the system events, and the part events. With
 * Map plus, a later map wins on duplicate keys.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.map.eventHashOf
import com.pelvidex.kscore.engine.types.DURATION_WILD
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.engine.types.StaveId

/**
 * Collect events relevant to the decoration process
 */
internal fun collectEventsForDecoration(
    scoreQuery: ScoreQuery,
    staveAddress: EventAddress, endBar: Int,
    isTopPart: Boolean
): Map<EventMapKey, Event> {
    // The range starts at staveAddress.dec() and runs to any offset within endBar.
    return scoreQuery.getEventsForStave(
        staveAddress.staveId,
        decoratorTypes + EventType.REPEAT_BAR,
        staveAddress.dec(), staveAddress.copy(barNum = endBar, offset = DURATION_WILD)
    ) + getSystemEvents(staveAddress.staveId, scoreQuery, isTopPart) +
            getPartEvents(staveAddress.staveId, scoreQuery)
}

/**
 * Part-wide events go only to a part's last sub-stave, rekeyed to that stave's id. Every other
 * sub-stave gets an empty map.
 */
private fun getPartEvents(staveId: StaveId, scoreQuery: ScoreQuery): Map<EventMapKey, Event> {
    return scoreQuery.numStaves(staveId.main).let { num ->
        if (staveId.sub == num) {

            scoreQuery.getEventsForPart(staveId.main).map { (k, v) ->
                k.copy(eventAddress = k.eventAddress.copy(staveId = staveId)) to v
            }.toMap()
        } else eventHashOf()
    }


}

private fun getSystemEvents(
    staveId: StaveId,
    scoreQuery: ScoreQuery,
    isTopPart: Boolean
): Map<EventMapKey, Event> {
    // System events go to sub-stave 1 of the top part, and in single-part mode to sub-stave 1 of
    // any part.
    val newEvents =
        if (staveId.sub == 1 && isTopPart || scoreQuery.singlePartMode() && staveId.sub == 1) {
            scoreQuery.getSystemEvents()
        } else eventHashOf()

    // Fermata events are added for every stave; a null result counts as empty.
    return newEvents + (scoreQuery.getEvents(EventType.FERMATA) ?: eventHashOf())
}
