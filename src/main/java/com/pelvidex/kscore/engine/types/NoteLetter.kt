/*
 * Note letters in scale order, with wrapping distance and stepping.
 */
package com.pelvidex.kscore.engine.types

enum class NoteLetter {
    C, D, E, F, G, A, B;

    fun diff(other: NoteLetter) = (ordinal - other.ordinal + 7) % 7

    fun increment(step: Int): NoteLetter
    {
        // Adding 70 keeps steps down to -70 non-negative: C stepped by -1 gives (0+70-1)%7 = 6,
        // which is B.
        val newOrd = (ordinal + 70 + step) % 7
        return values()[newOrd]
    }
}
