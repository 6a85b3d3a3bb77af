/*
 * Adds numBars copies of GrandStaveBar to a stave; a numBars of zero or less adds none.
 */
package com.pelvidex.kscore.engine.dsl

internal class GrandStaveBars(private val numBars: Int) : (StaveBuilder) -> Unit {
    override fun invoke(staveBuilder: StaveBuilder) {
        repeat(numBars) {
            staveBuilder.bar(GrandStaveBar)
        }
    }
}
