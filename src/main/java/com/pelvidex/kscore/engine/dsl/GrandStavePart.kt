/*
 * Builds a part with two staves that both hold numBars bars: the first stave comes from
 * GrandStaveBars and the second from GrandStaveLowerBars.
 */
package com.pelvidex.kscore.engine.dsl

internal class GrandStavePart(private val numBars: Int) : (PartBuilder) -> Unit {
    override fun invoke(partBuilder: PartBuilder) {
        partBuilder.stave(stave = GrandStaveBars(numBars = numBars))
        partBuilder.stave(stave = GrandStaveLowerBars(numBars = numBars))
    }
}
