package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.api.toInstrument
import com.pelvidex.kscore.engine.core.SlicePosition
import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.area.factory.RectArgs
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.areadirectory.header.headerArea
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.stave.decoration.decorateStave
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.types.BarPosition
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.Geog
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.option.getOption
import org.apache.commons.math3.fraction.Fraction
import kotlin.math.log2

/** The default margin of a page, each side. */
internal const val MARGIN = BLOCK_HEIGHT * 5
private const val STAVE_GAP = BLOCK_HEIGHT * 3
private const val SYSTEM_GAP = BLOCK_HEIGHT * 4
private const val NAME_GAP = BLOCK_HEIGHT * 2

/** Room for a slice by the time to the next: two blocks for a demisemiquaver, a block and a half more for each doubling. */
private fun spacing(length: Fraction) = (BLOCK_HEIGHT * (2 + 1.5 * log2(maxOf(length.toDouble() * 32, 1.0)))).toInt()

/** One bar across the staves of a system, measured before it is placed on a line; segmentWidth, where given, spaces its slices. */
private class BarSpec(val bar: Int, staves: List<StaveContent>, barLength: Fraction, segmentWidth: Int? = null) {
    val slices = staves.map { it.slices(bar) }
    val headers = staves.map { it.header(bar, false) }
    val lineHeaders = staves.map { it.header(bar, true) }
    val offsets = (slices.flatMap { it.keys } + Fraction.ZERO).distinct().sorted()

    /** How far each slice's contents reach left of its heads (its accidentals). */
    val lefts = offsets.map { offset -> slices.maxOf { -(it[offset]?.area?.left ?: 0) } }

    /** The room from each slice's heads to the next slice: by the time to it, and at least the slice's contents. */
    val advances = offsets.mapIndexed { index, offset ->
        val next = offsets.getOrNull(index + 1) ?: maxOf(barLength, offset.add(crotchet()))
        maxOf(segmentWidth ?: spacing(next.subtract(offset)), slices.maxOf { it[offset]?.area?.width ?: 0 } + BLOCK_HEIGHT / 2)
    }
    val headerWidth = headers.maxOf { it.width }
    val lineHeaderWidth = lineHeaders.maxOf { it.width }

    /** A block after the barline, the header of changes (not at a line's start) and the slices. */
    fun width(lineStart: Boolean) = BLOCK_HEIGHT + (if (lineStart) 0 else headerWidth) + lefts.sum() + advances.sum()
}

private fun lineWidth(bars: List<BarSpec>) = bars.first().lineHeaderWidth + bars.mapIndexed { index, bar -> bar.width(index == 0) }.sum()

/** A system: its area, each stave's positions and y in it, and how far its part names set it in. */
private class System(val area: Area, val staves: List<Pair<LinePositions, Int>>, val indent: Int)

/**
 * Each part's name, the instrument's label or abbreviation as name picks (the part's PART event,
 * else the default instrument's), where the option is on. It selects as that event.
 */
private fun partNames(score: Score, parts: List<Int>, factory: DrawableFactory, option: EventParam, name: (Instrument) -> String) =
    if (getOption<Boolean?>(option, score) != true) mapOf() else parts.mapNotNull { part ->
        val event = score.getEvent(EventType.PART, eZero().copy(staveId = StaveId(part, 0)))
        val instrument = event?.toInstrument() ?: defaultInstrument()
        name(instrument).takeIf { it.isNotEmpty() }
            ?.let { factory.getDrawableArea(TextArgs(it, factory.getFont(TextType.SYSTEM))) }
            ?.let { part to it.copy(event = event ?: instrument.toEvent(), tag = "PartName", addressRequirement = AddressRequirement.EVENT) }
    }.toMap()

/**
 * The score in pages pageWidth wide: on the first the header, then systems of all the parts (or
 * the selected one) stacked down the pages. Lines hold OPTION_BARS_PER_LINE bars where that is
 * set, else as many as fit the width; all but the last are stretched to it. The first system
 * is set in for the parts' labels where OPTION_PART_NAMES_PIECE is on, the others (and the first
 * without labels) for their abbreviations where OPTION_PART_NAMES_STAVE is on. Where
 * OPTION_HIDE_EMPTY_STAVES is on, the systems after the first leave out the staves that hold only
 * rests there (all of them are kept where none holds notes). Where a system's stave joins would
 * stand left of the page, the lines are fitted and their systems made again, set in as far.
 */
internal fun layOutPages(score: Score, factory: DrawableFactory, pageWidth: Int, segmentWidth: Int? = null): List<Page> {
    val parts = if (score.singlePartMode()) listOf(score.selectedPart()) else (1..score.numParts).toList()
    val staves = parts.flatMap { part -> (1..score.numStaves(part)).map { StaveContent(score, StaveId(part, it), factory) } }
    val margins = listOf(EventParam.OPTION_LEFT_MARGIN, EventParam.OPTION_RIGHT_MARGIN, EventParam.OPTION_TOP_MARGIN,
        EventParam.OPTION_BOTTOM_MARGIN).map { getOption<Int>(it, score) }
    val width = pageWidth - margins[0] - margins[1]
    val bars = if (staves.isEmpty()) listOf() else (1..score.numBars).map {
        BarSpec(it, staves, score.getTimeSignature(ea(it))?.duration ?: crotchet(), segmentWidth)
    }
    val labels = partNames(score, parts, factory, EventParam.OPTION_PART_NAMES_PIECE) { it.label }
    val abbreviations = partNames(score, parts, factory, EventParam.OPTION_PART_NAMES_STAVE) { it.abbreviation }
    fun names(line: Int) = if (line == 0 && labels.isNotEmpty()) labels else abbreviations
    val barsPerLine = getOption<Int?>(EventParam.OPTION_BARS_PER_LINE, score) ?: 0
    // The bar each break ends its line after: a page break (TYPE true) ends its page too.
    val breaks = score.getEvents(EventType.BREAK)?.filterKeys {
        it.eventAddress.staveId.main == (if (score.singlePartMode()) score.selectedPart() else 0)
    }?.entries?.associate { it.key.eventAddress.barNum to (it.value.subType == true) } ?: mapOf()
    val hideEmpty = getOption<Boolean?>(EventParam.OPTION_HIDE_EMPTY_STAVES, score) == true
    /** The bars fitted into lines and their systems, each set in by setIn more than its names need. */
    fun linesAndSystems(setIn: Int): Pair<List<List<BarSpec>>, List<System>> {
        fun indent(line: Int) = setIn + (names(line).values.maxOfOrNull { it.width + NAME_GAP } ?: 0)
        val lines = if (barsPerLine > 0) bars.chunked(barsPerLine) else bars.fold(mutableListOf<MutableList<BarSpec>>()) { lines, bar ->
            if (lines.isNotEmpty() && lines.last().last().bar !in breaks && lineWidth(lines.last() + bar) <= width - indent(lines.lastIndex)) lines.last() += bar
            else lines += mutableListOf(bar)
            lines
        }
        return lines to lines.mapIndexed { index, line ->
            val withNotes = staves.indices.filter { stave ->
                line.any { bar -> bar.slices[stave].values.any { slice -> slice.items.any { it.steps.isNotEmpty() } } }
            }
            val shown = if (hideEmpty && index > 0 && withNotes.isNotEmpty()) withNotes else staves.indices.toList()
            system(score, line, staves, shown, factory, width - indent(index), index < lines.lastIndex, names(index), indent(index))
        }
    }
    val first = linesAndSystems(0)
    val over = first.second.maxOfOrNull { -(margins[0] + it.indent + it.area.left) } ?: 0
    val (lines, systems) = if (over > 0) linesAndSystems(over) else first
    return paginate(headerArea(score, factory, width), systems, pageWidth, margins, lines.map { breaks[it.last().bar] == true })
}

/**
 * The staves over the line's bars, stacked a few blocks clear of each other, with their
 * decorations, of the staves by the indices shown; the slices stretched so that the line is width
 * wide where justify is set. Each part's name stands indent left of the start, level with the
 * middle of its staves.
 */
private fun system(
    score: Score, bars: List<BarSpec>, staves: List<StaveContent>, shown: List<Int>, factory: DrawableFactory, width: Int,
    justify: Boolean, names: Map<Int, Area>, indent: Int
): System {
    val extra = if (justify) maxOf(0, width - lineWidth(bars)) else 0
    val totalAdvance = maxOf(1, bars.sumOf { it.advances.sum() })
    val barPositions = mutableMapOf<Int, BarPosition>()
    val slicePositions = mutableMapOf<Int, List<Pair<Fraction, SlicePosition>>>()
    var x = bars.first().lineHeaderWidth
    bars.forEachIndexed { index, bar ->
        val start = x
        x += BLOCK_HEIGHT + if (index == 0) 0 else bar.headerWidth
        slicePositions[bar.bar] = bar.offsets.mapIndexed { slice, offset ->
            val sliceStart = x
            val heads = x + bar.lefts[slice]
            x = heads + bar.advances[slice] + extra * bar.advances[slice] / totalAdvance
            offset to SlicePosition(sliceStart, heads, x - sliceStart)
        }
        barPositions[bar.bar] = BarPosition(start, Geog(x - start, STAVE_HEIGHT))
    }
    val positions = LinePositions(score, staves.first().staveId, bars.first().lineHeaderWidth, x, barPositions, slicePositions)
    var area = Area()
    var bottom = 0
    val placed = shown.mapIndexed { place, index ->
        val stave = staves[index]
        val stavePositions = positions.copy(staveId = stave.staveId)
        val headers = bars.mapIndexed { barIndex, bar -> bar.bar to if (barIndex == 0) bar.lineHeaders[index] else bar.headers[index] }.toMap()
        val staveArea = decorateStave(
            stavePositions, staveLineArea(score, stavePositions, headers, bars.associate { it.bar to it.slices[index] }, factory),
            factory, stave.staveId.main == staves[shown.first()].staveId.main, place == 0
        )
        val y = if (place == 0) 0 else bottom + STAVE_GAP - staveArea.top
        bottom = y + staveArea.height
        area = area.addArea(staveArea, Coord(0, y))
        stavePositions to y
    }
    // The staves of a system are joined at its start.
    if (placed.size > 1) factory.getDrawableArea(LineArgs(placed.last().second + STAVE_HEIGHT, false))?.let { area = area.addArea(it) }
    names.forEach { (part, name) ->
        val ys = placed.filter { it.first.staveId.main == part }.map { it.second }
        if (ys.isNotEmpty()) area = area.addArea(name, Coord(-indent, (ys.first() + ys.last() + STAVE_HEIGHT - name.height) / 2),
            eZero().copy(staveId = StaveId(part, 0)))
    }
    return System(addInstrumentChanges(addStaveJoins(area, score, placed, factory), score, placed, factory), placed, indent)
}

/**
 * Each STAVE_JOIN's mark left of the system's start, from its stave down to its part's last stave:
 * a brace for TYPE true, else a bracket, a thick line with its hooks. It selects as its event.
 */
private fun addStaveJoins(systemArea: Area, score: Score, staves: List<Pair<LinePositions, Int>>, factory: DrawableFactory): Area =
    score.getEvents(EventType.STAVE_JOIN)?.entries?.fold(systemArea) { area, (key, event) ->
        val id = key.eventAddress.staveId
        val first = staves.firstOrNull { it.first.staveId == id }?.second
        val last = staves.lastOrNull { it.first.staveId.main == id.main }?.second
        if (first == null || last == null) return@fold area
        val height = last + STAVE_HEIGHT - first
        var join = Area(event = event, tag = "StaveJoin", addressRequirement = AddressRequirement.EVENT)
        if (event.isTrue(EventParam.TYPE)) {
            factory.getDrawableArea(ImageArgs("join_grand", height))?.let { join = join.addArea(it, Coord(-it.width - BLOCK_HEIGHT / 2, 0)) }
        } else factory.getDrawableArea(RectArgs(BLOCK_HEIGHT / 2, height, true))?.let { line ->
            val x = -line.width - BLOCK_HEIGHT / 2
            join = join.addArea(line, Coord(x, 0))
            factory.getDrawableArea(ImageArgs("stave_join_top", BLOCK_HEIGHT))?.let { join = join.addArea(it, Coord(x, -it.height)) }
            factory.getDrawableArea(ImageArgs("stave_join_bottom", BLOCK_HEIGHT))?.let { join = join.addArea(it, Coord(x, height)) }
        }
        if (join.subAreas.isEmpty()) area else area.addArea(join, Coord(0, first), key.eventAddress)
    } ?: systemArea

/**
 * The header and the systems down pages within the (left, right, top, bottom) margins, a system
 * going to the next page where it does not fit or the one before ends with a page break (newPage).
 */
private fun paginate(header: Area, systems: List<System>, pageWidth: Int, margins: List<Int>, newPage: List<Boolean>): List<Page> {
    val (left, _, top, bottom) = margins
    val height = Layout.pageHeight(pageWidth)
    val pages = mutableListOf<Page>()
    var page = Area(pageWidth, height)
    var lines = mutableListOf<PlacedLine>()
    var y = top
    if (header.subAreas.isNotEmpty()) {
        page = page.addArea(header, Coord(left, y - header.top))
        y += header.height - header.top + SYSTEM_GAP
    }
    systems.forEachIndexed { index, system ->
        val extent = system.area.height - system.area.top
        if ((y + extent > height - bottom || newPage.getOrElse(index - 1) { false }) && lines.isNotEmpty()) {
            pages += Page(page, lines)
            page = Area(pageWidth, height)
            lines = mutableListOf()
            y = top
        }
        val origin = Coord(left + system.indent, y - system.area.top)
        page = page.addArea(system.area, origin)
        system.staves.forEach { (positions, staveY) -> lines += PlacedLine(positions, origin + Coord(0, staveY)) }
        y += extent + SYSTEM_GAP
    }
    return pages + Page(page, lines)
}
