package com.pelvidex.kscore.engine.duration

import org.apache.commons.math3.fraction.Fraction

// Durations are fractions of a semibreve.

fun dZero(): Fraction = Fraction.ZERO

/** Later than any offset: a sort sentinel. */
fun dMax(): Fraction = Fraction(Int.MAX_VALUE)

fun semibreve(): Fraction = Fraction.ONE

fun minim(): Fraction = Fraction.ONE_HALF

fun crotchet(): Fraction = Fraction.ONE_QUARTER

fun quaver(): Fraction = Fraction(1, 8)

operator fun Fraction.plus(other: Fraction): Fraction = add(other)

/** a - b, and zero where b is later than a. */
fun subtractC(a: Fraction, b: Fraction): Fraction = maxOf(a.subtract(b), dZero())

/** The duration with dots: each dot adds half the last value, so a crotchet with 2 is 7/16. */
fun dot(duration: Fraction, dots: Int): Fraction =
    duration.multiply(Fraction(2).subtract(Fraction(1, 1 shl dots)))

/** The number of dots of a dotted note value: 3/8 has 1, 7/16 has 2, 1/4 and 5/8 none. */
fun Fraction.numDots(): Int {
    val next = numerator + 1
    return if (numerator > 1 && next and (next - 1) == 0 && denominator and (denominator - 1) == 0) {
        Integer.numberOfTrailingZeros(next) - 1
    } else 0
}

/** The note value without its dots. */
fun Fraction.undot(): Fraction = numDots().let { dots ->
    multiply(Fraction(1 shl dots, (1 shl (dots + 1)) - 1))
}
