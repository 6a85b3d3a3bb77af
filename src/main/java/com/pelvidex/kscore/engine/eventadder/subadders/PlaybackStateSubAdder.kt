/*
 * Keeps solo and mute flags consistent across parts when one part's flag changes. setParam first
 * rewrites the playback-state event at sub-stave 0 of every part index from 0 to numParts through
 * updateOthers. It then chains BaseSubAdder's setParam with then, to apply the requested value at
 * the original address on the resulting score.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.fold
import com.pelvidex.kscore.engine.eventadder.then
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.paramMapOf

object PlaybackStateSubAdder : BaseSubAdder {

    // Soloing a part mutes all the others; muting a part clears its solo flag
    private fun <T> Score.updateOthers(
        destination: EventDestination, eventType: EventType, eventParam: EventParam, value: T,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        return fold(0..numParts) { i ->
            val address = eventAddress.copy(staveId = StaveId(i, 0))
            // A part with no event yet starts from an empty map, so the rewrite can create events
            // as well as update existing ones.
            var params = getEvent(eventType, address)?.params ?: paramMapOf()
            if (eventParam == EventParam.SOLO) {
                params = if (eventAddress.staveId.main == i) {
                    params + (EventParam.MUTE to false) + (EventParam.SOLO to (value as? Boolean ?: false))
                } else {
                    // Example: soloing part 1 of parts 0 to 2 with true leaves part 1 with MUTE
                    // false and SOLO true, and parts 0 and 2 with MUTE true and SOLO false.
                    // Soloing with false unmutes every part, and a non-Boolean value counts as
                    // false.
                    params + (EventParam.MUTE to (value as? Boolean ?: false)) + (EventParam.SOLO to false)
                }
            }
            if (eventParam == EventParam.MUTE) {
                if (eventAddress.staveId.main == i) {
                    params = params + (EventParam.SOLO to false) + (EventParam.MUTE to value)
                }
            }
            // Parts whose params were left untouched, such as the other parts on a MUTE change,
            // are still re-added here with their existing params.
            addEvent(this, destination, eventType, params, address)
        }
    }

    override fun <T> setParam(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        param: EventParam,
        value: T,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        return score.updateOthers(destination, eventType, param, value, eventAddress)
            .then {
                super.setParam(it, destination, eventType, param, value, eventAddress)
            }
    }
}
