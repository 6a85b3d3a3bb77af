/*
 * Fills one bar by applying GrandStaveVoiceMapChords as its voice map.
 */
package com.pelvidex.kscore.engine.dsl

internal object GrandStaveBar : (BarBuilder) -> Unit {
    override fun invoke(barBuilder: BarBuilder) {
        barBuilder.voiceMap(GrandStaveVoiceMapChords)
    }
}
