package org.pelvidex.ascore2.features.gesture

/** A tap on a page at (x, y). */
interface HandleTap {
    operator fun invoke(page: Int, x: Int, y: Int)
}
