/*
 * Builds a bar whose voice map comes from ScoreBar2VoiceMap, one F crotchet.
 */
package com.pelvidex.kscore.engine.dsl

val ScoreBar2SecondBar = {
    bar : BarBuilder ->
    bar.voiceMap(ScoreBar2VoiceMap)
}
