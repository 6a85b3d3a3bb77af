/*
 * Adds one part to a score, and ScoreBar2Part fills that part.
 */
package com.pelvidex.kscore.engine.dsl

val ScoreBar2Score = {
    score : ScoreBuilder ->
    score.part { ScoreBar2Part(this) }
}
