/*
 * Gives a part one stave, which DottedStave fills through the stave receiver.
 */
package com.pelvidex.kscore.engine.dsl

val DottedPart = {
    part : PartBuilder ->
    part.stave { DottedStave(this) }
}
