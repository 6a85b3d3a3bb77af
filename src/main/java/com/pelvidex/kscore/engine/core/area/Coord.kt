package com.pelvidex.kscore.engine.core.area

/** A point, or an offset, in layout units. */
data class Coord(val x: Int = 0, val y: Int = 0) {
    operator fun plus(other: Coord): Coord = Coord(x + other.x, y + other.y)
}
