package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.BeamArgs
import com.pelvidex.kscore.engine.core.area.factory.DotArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.LINE_THICKNESS
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.area.factory.RectArgs
import com.pelvidex.kscore.engine.core.representation.BEAM_THICKNESS
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.time.regularDivisions
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventType
import org.apache.commons.math3.fraction.Fraction
import kotlin.math.abs

/** The length of a stem beyond its chord's furthest note. */
private const val STEM_LENGTH = BLOCK_HEIGHT * 7 / 2

private typealias Placed = Pair<Item, Int>

/**
 * One stave of a line, at the x its positions give and with the top line at y 0: the five lines,
 * each bar's header (the line start's for its first bar), the bars' slices, the stems, flags,
 * beams and ties, and the barlines, a final one after the score's last bar, or the style a BAR
 * event with a TYPE sets for its bar.
 */
internal fun staveLineArea(
    score: Score, positions: LinePositions, headers: Map<Int, Area>, slices: Map<Int, Map<Fraction, SliceContent>>,
    factory: DrawableFactory
): Area {
    var area = (0..4).fold(Area()) { lines, line ->
        factory.getDrawableArea(LineArgs(positions.endBars, true))?.let { lines.addArea(it, Coord(0, line * BLOCK_HEIGHT)) } ?: lines
    }
    val placed = mutableListOf<Placed>()
    val barStyles = score.getEvents(EventType.BAR)?.entries?.filter { it.value.subType is String }
        ?.associateBy { it.key.eventAddress.barNum } ?: mapOf()
    positions.bars.forEach { (bar, barPosition) ->
        headers[bar]?.let { area = area.addArea(it, Coord(if (bar == positions.startBar) 0 else barPosition.pos, 0)) }
        positions.slices[bar]?.forEach { (offset, slice) ->
            slices[bar]?.get(offset)?.let { content ->
                area = area.addArea(content.area, Coord(slice.xMargin, 0))
                content.items.forEach { placed += it to slice.xMargin }
            }
        }
        val end = barPosition.pos + barPosition.geog.width
        val style = barStyles[bar]
        area = if (style != null) addBarline(area, style, barPosition.pos, end, factory)
        else if (bar == score.numBars) {
            listOfNotNull(
                factory.getDrawableArea(LineArgs(STAVE_HEIGHT, false))?.let { it to end - BLOCK_HEIGHT * 2 / 3 },
                factory.getDrawableArea(RectArgs(BLOCK_HEIGHT / 3, STAVE_HEIGHT, true))?.let { it to end - BLOCK_HEIGHT / 3 }
            ).fold(area) { a, (line, x) -> a.addArea(line, Coord(x, 0)) }
        } else factory.getDrawableArea(LineArgs(STAVE_HEIGHT, false))?.let { area.addArea(it, Coord(end - LINE_THICKNESS, 0)) } ?: area
    }
    val beats = mutableMapOf<Int, List<Fraction>>()
    fun beat(address: EventAddress) = beats.getOrPut(address.barNum) {
        score.getTimeSignature(address)?.regularDivisions?.map { it.first } ?: listOf()
    }.indexOfLast { it <= address.offset }
    return placed.groupBy { it.first.address.voice }.values.fold(area) { withVoices, voice ->
        val stemmed = beamGroups(voice, ::beat).fold(withVoices) { a, group -> addStems(a, group, factory) }
        addTies(stemmed, voice, positions.endBars, factory)
    }
}

/**
 * The barline of a BAR event's style, selectable as it: "repeat_start" at the bar's start, the
 * others at its end. Thin and thick lines, and the repeat dots in the second and third spaces.
 */
private fun addBarline(staveArea: Area, style: Map.Entry<EventMapKey, Event>, start: Int, end: Int, factory: DrawableFactory): Area {
    val thin = factory.getDrawableArea(LineArgs(STAVE_HEIGHT, false)) ?: return staveArea
    val thick = factory.getDrawableArea(RectArgs(BLOCK_HEIGHT / 3, STAVE_HEIGHT, true)) ?: return staveArea
    val dots = listOf(3, 5).fold(Area()) { area, step ->
        factory.getDrawableArea(DotArgs(BLOCK_HEIGHT / 2, BLOCK_HEIGHT / 2))?.let { area.addArea(it, Coord(0, stepY(step) - BLOCK_HEIGHT / 4)) } ?: area
    }
    val type = style.value.subType
    val parts = when (type) {
        "double" -> listOf(thin, thin)
        "final" -> listOf(thin, thick)
        "repeat_start" -> listOf(thick, thin, dots)
        "repeat_end" -> listOf(dots, thin, thick)
        "repeat_end_start" -> listOf(dots, thin, thick, thin, dots)
        else -> listOf(thin)
    }
    val line = parts.fold(Area(event = style.value, tag = "Barline", addressRequirement = AddressRequirement.EVENT)) { area, part ->
        if (area.subAreas.isEmpty()) area.addArea(part) else area.addRight(part, BLOCK_HEIGHT / 3)
    }
    val x = when (type) {
        "repeat_start" -> start
        "repeat_end_start" -> end - line.width / 2
        else -> end - line.width
    }
    return staveArea.addArea(line, Coord(x, 0), style.key.eventAddress)
}

private fun beamable(item: Item) = item.steps.isNotEmpty() && item.valueIndex >= QUAVER

/** The voice's items in groups: quavers and shorter of one beat together, every other item alone. */
private fun beamGroups(voice: List<Placed>, beat: (EventAddress) -> Int): List<List<Placed>> {
    val groups = mutableListOf<MutableList<Placed>>()
    voice.forEach { placed ->
        val last = groups.lastOrNull()?.last()?.first
        if (last != null && beamable(last) && beamable(placed.first) && last.address.barNum == placed.first.address.barNum &&
            beat(last.address) == beat(placed.first.address)
        ) groups.last() += placed else groups += mutableListOf(placed)
    }
    return groups
}

/**
 * Stems for the group's chords of a minim or shorter, all one way (the way most of them go): a
 * lone chord's as long as STEM_LENGTH past its furthest note, with its flags; a group's reaching
 * a level beam past all its notes, and a beam more for each halving below a quaver.
 */
private fun addStems(staveArea: Area, group: List<Placed>, factory: DrawableFactory): Area {
    val chords = group.filter { it.first.steps.isNotEmpty() && it.first.valueIndex >= MINIM }
    if (chords.isEmpty()) return staveArea
    val up = chords.count { it.first.up } * 2 >= chords.size
    val ends = chords.map { (item, _) -> if (up) stepY(item.steps.first()) - STEM_LENGTH else stepY(item.steps.last()) + STEM_LENGTH }
    val beamY = if (up) ends.min() else ends.max()
    fun stemX(placed: Placed) = if (up) placed.second + placed.first.headWidth - LINE_THICKNESS else placed.second
    var area = chords.fold(staveArea) { a, placed ->
        val from = stepY(if (up) placed.first.steps.last() else placed.first.steps.first())
        factory.getDrawableArea(LineArgs(abs(from - beamY), false))?.let { a.addArea(it, Coord(stemX(placed), minOf(from, beamY))) } ?: a
    }
    if (chords.size == 1) {
        val flags = chords[0].first.valueIndex - CROTCHET
        val key = if (up) "tail_up_stem" else "tail_down_stem"
        return (0 until flags).fold(area) { a, flag ->
            factory.getDrawableArea(ImageArgs(key, BLOCK_HEIGHT * 3))?.let {
                val y = if (up) beamY + flag * BLOCK_HEIGHT * 3 / 4 else beamY - it.height - flag * BLOCK_HEIGHT * 3 / 4
                a.addArea(it, Coord(stemX(chords[0]), y))
            } ?: a
        }
    }
    (1..chords.maxOf { it.first.valueIndex - CROTCHET }).forEach { level ->
        val y = (level - 1) * BEAM_THICKNESS * 3 / 2
        runs(chords) { it.first.valueIndex - CROTCHET >= level }.forEach { run ->
            // A lone short note in a group gets a stub of a beam towards its neighbour.
            val (x, width) = when {
                run.size > 1 -> stemX(run.first()) to stemX(run.last()) - stemX(run.first()) + LINE_THICKNESS
                run[0] == chords.last() -> stemX(run[0]) - run[0].first.headWidth to run[0].first.headWidth
                else -> stemX(run[0]) to run[0].first.headWidth
            }
            factory.getDrawableArea(BeamArgs(up, width, 0))?.let {
                area = area.addArea(it, Coord(x, if (up) beamY + y else beamY - BEAM_THICKNESS - y))
            }
        }
    }
    return area
}

private fun <T> runs(items: List<T>, keep: (T) -> Boolean): List<List<T>> =
    items.fold(mutableListOf(mutableListOf<T>())) { runs, item ->
        if (keep(item)) runs.last() += item else if (runs.last().isNotEmpty()) runs += mutableListOf<T>()
        runs
    }.filter { it.isNotEmpty() }

/**
 * A tie from each note of a tied chord to the voice's next item, or to the line's end where that
 * is on the next line; below the notes for stems up, above for stems down. It selects as its TIE.
 */
private fun addTies(staveArea: Area, voice: List<Placed>, endBars: Int, factory: DrawableFactory): Area =
    voice.foldIndexed(staveArea) { index, area, (item, x) ->
        val tie = item.tie
        val start = x + item.headWidth + BLOCK_HEIGHT / 4
        val end = voice.getOrNull(index + 1)?.second?.minus(BLOCK_HEIGHT / 4) ?: endBars
        val line = if (tie != null && end > start) factory.getDrawableArea(LineArgs(end - start, true)) else null
        val ys = item.steps.map { stepY(it) + if (item.up) BLOCK_HEIGHT * 2 / 3 else -BLOCK_HEIGHT * 2 / 3 }
        if (tie == null || line == null || ys.isEmpty()) area else area.addArea(
            ys.fold(Area(event = tie.value, tag = "Tie", addressRequirement = AddressRequirement.EVENT)) { a, y ->
                a.addArea(line, Coord(0, y - ys.min()))
            }, Coord(start, ys.min()), tie.key.eventAddress
        )
    }
