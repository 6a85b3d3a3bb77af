/*
 * Dots a duration as dot(duration, dots) does; a crotchet with one dot gives 3/8.
 */
package com.pelvidex.kscore.engine.duration

import org.apache.commons.math3.fraction.Fraction

fun Fraction.dot(dots: Int): Fraction = dot(this, dots)
