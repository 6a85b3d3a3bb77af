/*
 * Adds one part to a score, and DottedPart fills that part.
 */
package com.pelvidex.kscore.engine.dsl

val DottedScore = {
    score : ScoreBuilder ->
    score.part { DottedPart(this) }
}
