package com.pelvidex.kscore.engine.core.area

import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/** EVENT marks an area a tap selects as its event; NONE one that is only drawn. */
enum class AddressRequirement { NONE, EVENT }

fun cZero(): Coord = Coord()

/** An area placed in another at coord; eventAddress is the address of the placed area's event. */
data class SubArea(val area: Area, val coord: Coord, val eventAddress: EventAddress?)

/**
 * A piece of a laid-out page: a drawable at its origin, the areas placed in it relative to its
 * origin, or both. It never changes: each addition gives a new area. width and height reach from
 * the origin to the right and bottom edges of all it holds; left and top (0 or less) to the left
 * and top edges, since decorations above a stave stand above its origin.
 */
data class Area(
    val width: Int = 0,
    val height: Int = 0,
    val drawable: KDrawable? = null,
    val event: Event? = null,
    val tag: String = "",
    val addressRequirement: AddressRequirement = AddressRequirement.NONE,
    val numBars: Int = 0,
    val subAreas: PersistentList<SubArea> = persistentListOf()
) {
    val left: Int by lazy { subAreas.minOfOrNull { it.coord.x + it.area.left }?.coerceAtMost(0) ?: 0 }

    val top: Int by lazy { subAreas.minOfOrNull { it.coord.y + it.area.top }?.coerceAtMost(0) ?: 0 }

    fun addArea(area: Area, atPosition: Coord = Coord(), eventAddress: EventAddress? = null): Area = copy(
        width = maxOf(width, atPosition.x + area.width),
        height = maxOf(height, atPosition.y + area.height),
        subAreas = subAreas.add(SubArea(area, atPosition, eventAddress))
    )

    /** The area with another placed gap to the right of all it holds, at y. */
    fun addRight(area: Area, gap: Int = 0, y: Int = 0): Area = addArea(area, Coord(width + gap, y))

    /** The highest point (least y) of what is placed over start..end; 0 where nothing rises above the origin. */
    fun getTopForRange(start: Int, end: Int): Int =
        minOf(0, placedOver(start, end).minOfOrNull { it.coord.y + it.area.top } ?: 0)

    /** The lowest point of what is placed over start..end, or of the area's own drawable. */
    fun getBottomForRange(start: Int, end: Int): Int =
        maxOf(if (drawable != null) height else 0, placedOver(start, end).maxOfOrNull { it.coord.y + it.area.height } ?: 0)

    private fun placedOver(start: Int, end: Int) =
        subAreas.filter { it.coord.x + it.area.left < end && it.coord.x + it.area.width > start }

    /**
     * Visits this area and everything in it, each with its origin in the terms of the area walk
     * started from and the address it was placed with.
     */
    fun walk(at: Coord = Coord(), eventAddress: EventAddress? = null, visit: (Area, Coord, EventAddress?) -> Unit) {
        visit(this, at, eventAddress)
        subAreas.forEach { it.area.walk(at + it.coord, it.eventAddress, visit) }
    }

    /** Draws every drawable in the area, its origin at (x, y). */
    fun draw(x: Int, y: Int, export: Boolean, vararg args: Any?) =
        walk(Coord(x, y)) { area, at, _ -> area.drawable?.draw(at.x, at.y, export, *args) }
}
