package org.pelvidex.ascore2.features.gesture

/** A long press on a page at (x, y). */
interface HandleLongPress {
    operator fun invoke(page: Int, x: Int, y: Int)
}
