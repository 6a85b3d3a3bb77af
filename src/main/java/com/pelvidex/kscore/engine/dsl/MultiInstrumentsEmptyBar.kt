/*
 * Leaves the bar builder untouched, so no voice map or chord is added.
 */
package com.pelvidex.kscore.engine.dsl

internal object MultiInstrumentsEmptyBar : (BarBuilder) -> Unit {
    override fun invoke(barBuilder: BarBuilder) {}
}
