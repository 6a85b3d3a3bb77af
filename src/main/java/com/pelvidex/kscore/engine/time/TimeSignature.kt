/*
 * Holds a time signature's numerator, denominator and display type, converts it to and from
 * TIME_SIGNATURE event params, and splits a bar into beats.
 */
package com.pelvidex.kscore.engine.time

import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.TimeSignatureType
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction

/**
 * duration is a reduced Fraction, so 6/8 gives 3/4, and 2/2 and 4/4 both give 1.
 */
data class TimeSignature(
    val numerator: Int,
    val denominator: Int,
    val type: TimeSignatureType = TimeSignatureType.CUSTOM
) {
    /** The length of a bar. */
    val duration: Fraction get() = Fraction(numerator, denominator)

    /**
     * Writes the three params that fromParams reads back.
     */
    fun toEvent(): Event = Event(
        EventType.TIME_SIGNATURE, paramMapOf(
            EventParam.NUMERATOR to numerator, EventParam.DENOMINATOR to denominator,
            EventParam.TYPE to type
        )
    )

    companion object {
        fun common() = TimeSignature(4, 4, TimeSignatureType.COMMON)
        fun cutCommon() = TimeSignature(2, 2, TimeSignatureType.CUT_COMMON)
        fun custom(numerator: Int, denominator: Int) = TimeSignature(numerator, denominator)

        /** Missing params give 4/4. */
        fun fromParams(params: Map<EventParam, Any?>) = TimeSignature(
            params[EventParam.NUMERATOR] as Int? ?: 4,
            params[EventParam.DENOMINATOR] as Int? ?: 4,
            params[EventParam.TYPE] as TimeSignatureType? ?: TimeSignatureType.CUSTOM
        )
    }
}

/**
 * The beats of a bar as (start, length): a compound time (6/8, 9/8, 12/8) beats in dotted values,
 * three of its units each; any other time in its units.
 */
val TimeSignature.regularDivisions: List<Pair<Fraction, Fraction>>
    get() {
        // 6/8 is compound; 3/8 (numerator 3) and 6/4 (denominator 4) are not.
        val compound = denominator >= 8 && numerator > 3 && numerator % 3 == 0
        val beat = Fraction(if (compound) 3 else 1, denominator)
        // 6/8 gives (0, 3/8) and (3/8, 3/8); 4/4 gives four quarter beats.
        return (0 until if (compound) numerator / 3 else numerator).map { beat.multiply(it) to beat }
    }
