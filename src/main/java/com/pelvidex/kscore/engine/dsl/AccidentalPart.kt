/*
 * Gives a part one stave, which AccidentalStave fills through the stave receiver.
 */
package com.pelvidex.kscore.engine.dsl

val AccidentalPart = {
    part : PartBuilder ->
    part.stave { AccidentalStave(this) }
}
