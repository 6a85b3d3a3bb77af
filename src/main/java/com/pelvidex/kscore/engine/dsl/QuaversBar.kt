/*
 * Builds one bar whose voice map comes from QuaversVoiceMap.
 */
package com.pelvidex.kscore.engine.dsl

internal object QuaversBar : (BarBuilder) -> Unit {
    override fun invoke(barBuilder: BarBuilder) {
        barBuilder.voiceMap(QuaversVoiceMap)
    }
}
