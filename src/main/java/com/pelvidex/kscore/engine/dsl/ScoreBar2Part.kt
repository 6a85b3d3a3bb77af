/*
 * Gives a part one stave, which ScoreBar2Stave fills with two bars.
 */
package com.pelvidex.kscore.engine.dsl

val ScoreBar2Part = {
    part : PartBuilder ->
    part.stave { ScoreBar2Stave(this) }
}
