/*
 * Adds a single bar to the stave, and AccidentalBar builds that bar.
 */
package com.pelvidex.kscore.engine.dsl

val AccidentalStave = {
    stave : StaveBuilder ->
    stave.bar(AccidentalBar)
}
