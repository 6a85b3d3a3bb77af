/*
 * Holds a bar-and-offset position with no grace offset, ordered by bar number first and then by
 * offset within the bar.
 */
package com.pelvidex.kscore.engine.types

import com.pelvidex.kscore.engine.duration.dZero

import org.apache.commons.math3.fraction.Fraction

data class HorizontalGraceless(
    val barNum: Int = 1,
    val offset: Fraction = dZero()
): Comparable<HorizontalGraceless>
{
    override operator fun compareTo(other: HorizontalGraceless): Int
    {
        val barDiff = barNum - other.barNum
        return if(barDiff == 0)
        {
            offset.compareTo(other.offset)
        }
        else barDiff
    }

}
