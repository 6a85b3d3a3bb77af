/*
 * Holds an SMPTE offset as hour, minute, second, frames and frame fractions, type 5.
 */
package com.pelvidex.mp3converter.engine.file.input

data class SmpteOffsetEvent(
    val hour: Int,
    val minute: Int,
    val second: Int,
    val frames: Int,
    val frameFractions: Int
) : MetaEvent(5)
