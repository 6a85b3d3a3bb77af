/*
 * Gives a part one stave of numBars bars, built by MultiInstrumentsBars.
 */
package com.pelvidex.kscore.engine.dsl

internal class MultiInstrumentsPart(private val numBars: Int) : (PartBuilder) -> Unit {
    override fun invoke(partBuilder: PartBuilder) {
        partBuilder.stave(stave = MultiInstrumentsBars(numBars = numBars))
    }
}
