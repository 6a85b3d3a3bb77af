/*
 * Appends numBars identical AllCrotchetsBar bars to the stave, so a numBars below 1 adds none.
 */
package com.pelvidex.kscore.engine.dsl

class AllCrotchetsStave(val numBars: Int) : (StaveBuilder) -> Unit {
    override fun invoke(stave: StaveBuilder) {
        (1..numBars).map {
            stave.bar(AllCrotchetsBar)
        }
    }
}
