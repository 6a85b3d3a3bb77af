/*
 * Adds QuaversPart to a score, starting the chain from score to part, stave, bar and voice map.
 */
package com.pelvidex.kscore.engine.dsl

internal object QuaversScore : (ScoreBuilder) -> Unit {
    override fun invoke(scoreBuilder: ScoreBuilder) {
        scoreBuilder.part(part = QuaversPart)
    }
}
