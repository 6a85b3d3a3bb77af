/*
 * Appends numBars GrandStaveLowerBar bars to a stave; a numBars of zero or less adds nothing.
 */
package com.pelvidex.kscore.engine.dsl

internal class GrandStaveLowerBars(private val numBars: Int) : (StaveBuilder) -> Unit {
    override fun invoke(staveBuilder: StaveBuilder) {
        repeat(numBars) {
            staveBuilder.bar(GrandStaveLowerBar)
        }
    }
}
