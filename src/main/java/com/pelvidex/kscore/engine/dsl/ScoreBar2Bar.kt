/*
 * Builds a bar whose only voice map is ScoreBar2EmptyVoiceMap, which adds nothing.
 */
package com.pelvidex.kscore.engine.dsl

val ScoreBar2Bar = {
    bar : BarBuilder ->
    bar.voiceMap(ScoreBar2EmptyVoiceMap)
}
