/*
 * Fills one bar with the voice map from GrandStaveLowerVoiceMapChords.
 */
package com.pelvidex.kscore.engine.dsl

internal object GrandStaveLowerBar : (BarBuilder) -> Unit {
    override fun invoke(barBuilder: BarBuilder) {
        barBuilder.voiceMap(GrandStaveLowerVoiceMapChords)
    }
}
