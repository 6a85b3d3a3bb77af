/*
 * Fills a stave with numBars copies of MultiInstrumentsEmptyBar; a numBars of zero or less adds no
 * bars.
 */
package com.pelvidex.kscore.engine.dsl

internal class MultiInstrumentsBars(private val numBars: Int) : (StaveBuilder) -> Unit {
    override fun invoke(staveBuilder: StaveBuilder) {
        repeat(numBars) {
            staveBuilder.bar(MultiInstrumentsEmptyBar)
        }
    }
}
