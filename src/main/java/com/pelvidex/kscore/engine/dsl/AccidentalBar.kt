/*
 * Fills a bar with the single voice map that AccidentalVoiceMap builds.
 */
package com.pelvidex.kscore.engine.dsl

val AccidentalBar = {
    bar : BarBuilder ->
    bar.voiceMap(AccidentalVoiceMap)
}
