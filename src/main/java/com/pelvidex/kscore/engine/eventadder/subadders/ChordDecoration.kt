/*
 * Groups a decoration's items, an up flag and a coordinate shift, each with a default.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.area.Coord

data class ChordDecoration<T : Any>(
    val up: Boolean = false,
    val items: Iterable<T> = emptyList(),
    val shift: Coord = Coord()
)
