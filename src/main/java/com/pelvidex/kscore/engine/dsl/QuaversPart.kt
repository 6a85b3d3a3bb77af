/*
 * Gives a part the single stave defined by QuaversStave.
 */
package com.pelvidex.kscore.engine.dsl

internal object QuaversPart : (PartBuilder) -> Unit {
    override fun invoke(partBuilder: PartBuilder) {
        partBuilder.stave(stave = QuaversStave)
    }
}
