/*
 * Treats bowing marks as a chord decoration under the BOWING parameter.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.types.BowingType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.g

object BowingSubAdder : ChordDecorationSubAdder<BowingType> {
    override val param = EventParam.BOWING

    /**
     * The bowing value is read from the TYPE entry, not from BOWING.
     */
    override fun getParamVal(params: Map<EventParam, Any?>): BowingType? = params.g(EventParam.TYPE)

}
