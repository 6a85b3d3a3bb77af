/*
 * Holds a score position as a bar number, a fractional offset within that bar and an optional
 * grace offset, ordered by those three in turn.
 */
package com.pelvidex.kscore.engine.types

import com.pelvidex.kscore.engine.duration.dMax
import com.pelvidex.kscore.engine.duration.dZero

import org.apache.commons.math3.fraction.Fraction

data class Horizontal(
    val barNum: Int = 1,
    val offset: Fraction = dZero(),
    val graceOffset: Fraction? = null
): Comparable<Horizontal>
{
    // A missing grace offset sorts after any grace note at the same position
    override operator fun compareTo(other: Horizontal): Int
    {
        // Subtraction yields the sign the comparison needs: bar 3 against bar 5 gives -2, so bar 3
        // sorts first.
        val barDiff = barNum - other.barNum
        if(barDiff == 0)
        {
            val offsetDiff = offset.compareTo(other.offset)
            if(offsetDiff == 0)
            {
                return (graceOffset ?: dMax()).compareTo(other.graceOffset ?: dMax())
            }
            else return offsetDiff
        }
        else return barDiff
    }
}
