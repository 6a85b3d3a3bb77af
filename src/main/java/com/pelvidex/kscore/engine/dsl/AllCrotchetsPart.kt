/*
 * Gives a part one stave, which AllCrotchetsStave fills with numBars bars.
 */
package com.pelvidex.kscore.engine.dsl

class AllCrotchetsPart(val numBars: Int) : (PartBuilder) -> Unit {
    override fun invoke(part: PartBuilder) {
        part.stave { AllCrotchetsStave(numBars)(this) }
    }
}
