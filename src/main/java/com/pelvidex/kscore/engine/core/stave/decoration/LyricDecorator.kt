/*
 * Lays lyric syllables out as text areas around a stave. decorate reads font, size, vertical
 * offsets and verse placement from the score options and finds the stave's top and bottom over its
 * full width. For each event, it asks getArea for a text area and adds it at the event's slice x
 * position, pushing each verse further from the stave by its address id.
 */
package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam.*
import com.pelvidex.kscore.engine.types.LyricType
import com.pelvidex.kscore.engine.types.StavePositionFinder
import com.pelvidex.kscore.option.getOption

object LyricDecorator : Decorator {

    private fun isAbove(event: Event, positionMap: Map<Int, Boolean>): Boolean {
        // Verse NUMBER defaults to 1; a verse with no entry in positionMap goes below the stave.
        return positionMap.get(event.getInt(NUMBER, 1)) ?: false
    }

    override fun decorate(eventHash: Map<EventMapKey, Event>, stavePositionFinder: StavePositionFinder, staveArea: Area, drawableFactory: DrawableFactory): Area {
        val font = getOption<String>(OPTION_LYRIC_FONT, stavePositionFinder.scoreQuery)
        val size = getOption<Int>(OPTION_LYRIC_SIZE, stavePositionFinder.scoreQuery)
        val offsetMap = getOption<Iterable<Pair<Boolean, Int>>>(OPTION_LYRIC_OFFSET_BY_POSITION, stavePositionFinder.scoreQuery).toMap()
        // The true entry shifts the above baseline and the false entry the below one; a missing
        // entry adds 0.
        val basePositionAbove = staveArea.getTopForRange(stavePositionFinder.startBars, staveArea.width) + (offsetMap[true] ?: 0)
        val basePositionBelow = staveArea.getBottomForRange(stavePositionFinder.startBars, staveArea.width) + (offsetMap[false] ?: 0)
        val positionMap = getOption<Iterable<Pair<Int, Boolean>>>(OPTION_LYRIC_POSITIONS, stavePositionFinder.scoreQuery).toMap()

        var ret = staveArea
        eventHash.forEach { key, event ->
            getArea(event, font, size, drawableFactory)?.let { area ->
                val offset = (event.getParam<Coord>(HARD_START) ?: Coord())
                // Stacking gap per verse: with size 10, (10 * 1.2).toInt() is 12, so an event with
                // address id 2 sits 24 units from the base line.
                val extraMargin = ((size * 1.2).toInt() * key.eventAddress.id)
                stavePositionFinder.getSlicePosition(key.eventAddress)?.let { slicePosition ->
                    val above = isAbove(event, positionMap)
                    val xPos = slicePosition.xMargin + offset.x
                    // Above moves up by subtracting the gap, below moves down by adding it; the
                    // HARD_START offset is applied after either.
                    val yPos =
                        if (above) basePositionAbove - extraMargin + offset.y else
                            basePositionBelow + extraMargin + offset.y
                    // addArea's result replaces ret so later lyrics build on it; events with no
                    // slice position are skipped.
                    ret = ret.addArea(area, Coord(xPos, yPos), key.eventAddress)
                }
            }
        }
        return ret
    }

    fun getArea(
        event: Event,
        font: String,
        size: Int,
        drawableFactory: DrawableFactory
    ): Area? {
        val text = event.getParam<String>(TEXT)?.let { text ->
            val type = event.getParam<LyricType>(TYPE) ?: LyricType.END
            when (type) {
                // START and MID syllables get a trailing hyphen because the word goes on in the
                // next syllable.
                LyricType.START -> "$text -"
                LyricType.MID -> "$text -"
                LyricType.ALL -> text
                LyricType.END -> text
            }
        }

        // No TEXT means no area, and decorate then skips the event.
        return text?.let {

            drawableFactory.getDrawableArea(
                TextArgs(
                    text = it,
                    font = font,
                    size = size
                )
            )
                ?.copy(event = event, tag = "Lyric", addressRequirement = AddressRequirement.EVENT)
        }
    }
}
