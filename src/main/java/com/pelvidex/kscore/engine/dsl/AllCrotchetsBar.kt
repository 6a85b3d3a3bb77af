/*
 * Fills a bar with the single voice map that AllCrotchetsVoiceMap builds.
 */
package com.pelvidex.kscore.engine.dsl

val AllCrotchetsBar = {
    bar : BarBuilder ->
    bar.voiceMap(AllCrotchetsVoiceMap)
}
