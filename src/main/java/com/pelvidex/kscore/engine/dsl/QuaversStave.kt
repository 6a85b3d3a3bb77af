/*
 * Adds exactly one bar, built by QuaversBar, to a stave.
 */
package com.pelvidex.kscore.engine.dsl

internal object QuaversStave : (StaveBuilder) -> Unit {
    override fun invoke(staveBuilder: StaveBuilder) {
        staveBuilder.bar(QuaversBar)
    }
}
