/*
 * Adds one part to a score, and AccidentalPart fills that part.
 */
package com.pelvidex.kscore.engine.dsl

val AccidentalScore = {
    score : ScoreBuilder ->
    score.part { AccidentalPart(this) }
}
