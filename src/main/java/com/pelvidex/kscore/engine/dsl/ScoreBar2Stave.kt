/*
 * Adds two bars in order: the empty ScoreBar2Bar first, then ScoreBar2SecondBar.
 */
package com.pelvidex.kscore.engine.dsl

val ScoreBar2Stave = {
    stave : StaveBuilder ->
    stave.bar(ScoreBar2Bar)
    stave.bar(ScoreBar2SecondBar)
}
