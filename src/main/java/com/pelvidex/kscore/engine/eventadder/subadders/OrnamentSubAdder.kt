/*
 * Turns event parameters into an Ornament chord decoration, and edits the ornament type of an
 * existing one. getParamVal builds the whole value from the type and the two accidental
 * parameters. setParam reacts only to TYPE: it passes the cast value to ifNullRestore, then
 * rewrites the decoration through setDecoration.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.ifNullRestore
import com.pelvidex.kscore.engine.eventadder.ok
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.Ornament
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.g

object OrnamentSubAdder : ChordDecorationSubAdder<Ornament> {
    override val param = EventParam.ORNAMENT

    override fun getParamVal(params: Map<EventParam, Any?>): Ornament? {
        // With no TYPE entry, no Ornament is built and null is returned, even when accidentals are
        // present.
        return params.g<OrnamentType?>(EventParam.TYPE)?.let {
            Ornament(
                it,
                params.g(EventParam.ACCIDENTAL_ABOVE),
                params.g(EventParam.ACCIDENTAL_BELOW)
            )
        }
    }

    override fun <U> setParam(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        param: EventParam,
        value: U,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // Any parameter other than TYPE leaves the score as it is and reports success.
        return when (param) {
            EventParam.TYPE -> {

                (value as? OrnamentType).ifNullRestore(score) { type ->
                    setDecoration<Ornament>(score, destination, eventAddress) {
                        // Each item keeps its other fields; only ornamentType is replaced, in
                        // every item of the decoration.
                        it.copy(items = it.items.map { it.copy(ornamentType = type) })
                    }
                }
            }
            else -> score.ok()
        }
    }
}
