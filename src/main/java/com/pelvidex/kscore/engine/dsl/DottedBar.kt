/*
 * Fills a bar with the single voice map that DottedVoiceMap builds.
 */
package com.pelvidex.kscore.engine.dsl

val DottedBar = {
    bar : BarBuilder ->
    bar.voiceMap(DottedVoiceMap)
}
