package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.core.score.voiceMap
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.Right
import com.pelvidex.kscore.engine.eventadder.then
import com.pelvidex.kscore.engine.eventadder.util.tidy
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.time.regularDivisions
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ez

/**
 * Rebuilds the voice under the given time signature, so the bar takes on the hidden signature's
 * length before any rests are added.
 */
private fun VoiceMap.adaptToHidden(timeSignature: TimeSignature): ASResult<Failure, VoiceMap> {
    return voiceMap(timeSignature, eventMap.deleteEvent(ez(0, timeSignature.duration), EventType.DURATION))
            .tidy() then { it.fillRestsForHidden() }
}


/** Fills a voice that has no durations with rests on the time signature's regular divisions. */
fun VoiceMap.fillRestsForHidden(): ASResult<Failure, VoiceMap> =

    when {
        // Rests are added only when no duration events remain; a voice that still has notes or
        // rests is returned unchanged.
        getEvents(EventType.DURATION).isNullOrEmpty() -> {
            // The fold starts from the existing event map, so non-duration events stay, and each
            // regular division gets one rest at its start offset lasting its length.
            val map =
                timeSignature.regularDivisions.fold(eventMap) { map, beat ->
                    map.putEvent(
                        ez(0, beat.first),
                        rest(beat.second)
                    )
                }
            Right(voiceMap(timeSignature, map))
        }
        else -> Right(this)
    }
