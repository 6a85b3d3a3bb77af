/*
 * Marks a position in a score as bar number plus offset.
 */
package com.pelvidex.kscore.sound

import com.pelvidex.kscore.engine.duration.dZero

import org.apache.commons.math3.fraction.Fraction

data class Horizontal(val barNum:Int = 1, val offset:Fraction=dZero()) : Comparable<Horizontal>
{
  override fun compareTo(other:Horizontal):Int {
    // Bar number decides first, so bar 2 offset 0 sorts after bar 1 offset 3/4.
    val barComp = barNum - other.barNum
    return if (barComp == 0) offset.compareTo(other.offset) else barComp
  }
}
