/*
 * Adds a single bar to the stave, and DottedBar builds that bar.
 */
package com.pelvidex.kscore.engine.dsl

val DottedStave = {
    stave : StaveBuilder ->
    stave.bar(DottedBar)
}
