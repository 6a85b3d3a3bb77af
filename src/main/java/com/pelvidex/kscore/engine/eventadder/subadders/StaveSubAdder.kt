/*
 * Resizes one part's stave list to match a list of clefs taken from the event parameters. The part
 * is found from the main part of the address's stave id. A new part is built from the adjusted
 * staves and the same event map, and it replaces the old part in a copy of the score.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.part
import com.pelvidex.kscore.engine.core.score.stave
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.ifNullError
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.g
import com.pelvidex.kscore.engine.util.replace

// Adds or removes staves so that a part has one stave per given clef
object StaveSubAdder : BaseSubAdder {
    override fun addEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, Any?>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // The resize runs only when both the clef list and the part are present. Existing staves
        // keep their clefs, so only the stave count changes.
        return params.g<List<ClefType>>(EventParam.CLEF).ifNullError { clefs ->
            score.getPart(eventAddress.staveId.main).ifNullError { part ->

                val adder =
                    {
                        if (clefs.size - part.staves.size > 0) {
                            part(
                                part.staves + ((1..(clefs.size - part.staves.size)).map {
                                    // New staves take their clefs from the tail of the list. For
                                    // example, with 2 staves and 4 clefs, it runs over 1..2 and
                                    // picks clefs[2] and clefs[3]. Each new stave gets the part's
                                    // bar count and the bar 1 time signature.
                                    stave(
                                        clefs[it + part.staves.size - 1],
                                        part.numBars,
                                        score.getTimeSignature(ez(1))!!
                                    )
                                }), part.eventMap
                            )
                        } else {
                            // The drop count is the number of staves minus the number of clefs.
                            // For example, 3 staves and 1 clef drop the last 2, and equal counts
                            // drop none.
                            part(part.staves.dropLast(-(clefs.size - part.staves.size)), part.eventMap)
                        }
                    }
                ok(score.copy(score.parts.replace(part, adder())))
            }
        }
    }
}
