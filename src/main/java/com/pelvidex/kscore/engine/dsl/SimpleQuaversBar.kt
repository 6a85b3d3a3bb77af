/*
 * Builds one bar from the notes listed in SimpleQuaversVoiceMap.
 */
package com.pelvidex.kscore.engine.dsl

internal object SimpleQuaversBar : (BarBuilder) -> Unit {
    override fun invoke(barBuilder: BarBuilder) {
        barBuilder.voiceMap(SimpleQuaversVoiceMap)
    }
}
