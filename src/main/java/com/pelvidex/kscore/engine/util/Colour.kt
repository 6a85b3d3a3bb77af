package com.pelvidex.kscore.engine.util

/** A colour in 0..255 channels. */
data class Colour(val r: Int, val g: Int, val b: Int, val a: Int = 255)

fun black(): Colour = Colour(0, 0, 0)
