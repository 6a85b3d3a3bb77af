package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.engine.core.area.AddressRequirement
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs
import com.pelvidex.kscore.engine.core.area.factory.DotArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.LINE_THICKNESS
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.areadirectory.header.numberArea
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.duration.numDots
import com.pelvidex.kscore.engine.eventadder.subadders.ChordDecoration
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.GraceType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.TimeSignatureType
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction

private typealias Entry = Map.Entry<EventMapKey, Event>

/** The height of a cue-size (SMALL) note head and of a grace note's. */
private const val SMALL_HEAD = BLOCK_HEIGHT * 2 / 3

/** A chord or rest of one voice, kept to draw its stem, flags, beam and tie once its x is known. */
internal class Item(
    val address: EventAddress,
    val valueIndex: Int,
    /** The notes' steps, highest note first; none for a rest. */
    val steps: List<Int>,
    val headWidth: Int,
    val up: Boolean,
    val tie: Entry?
)

/** What one stave shows at one offset of a bar: its area, drawn around the heads' x, and its items. */
internal class SliceContent(val area: Area, val items: List<Item>)

/**
 * What one stave draws, bar by bar: its notes and rests by slice (grace notes before the note they
 * lead to), and the clef, key and time signature at a line's start and where they change. Clefs
 * count from the bar they are set in.
 */
internal class StaveContent(score: Score, val staveId: StaveId, private val factory: DrawableFactory) {
    private val events: Map<Int, List<Entry>> = score.events.entries.filter {
        it.key.eventAddress.staveId == staveId && it.key.eventAddress.graceOffset == null &&
                it.key.eventType in listOf(EventType.DURATION, EventType.NOTE, EventType.TIE)
    }.groupBy { it.key.eventAddress.barNum }
    private val graces: Map<Int, List<Entry>> = score.events.entries.filter {
        it.key.eventAddress.staveId == staveId && it.key.eventAddress.graceOffset != null &&
                it.key.eventType in listOf(EventType.DURATION, EventType.NOTE)
    }.groupBy { it.key.eventAddress.barNum }
    private val clefs = score.events.entries.filter { it.key.eventType == EventType.CLEF && it.key.eventAddress.staveId == staveId }
    private val keySignatures = score.getEvents(EventType.KEY_SIGNATURE)?.entries?.toList() ?: listOf()
    private val timeSignatures = score.getEvents(EventType.TIME_SIGNATURE)?.entries?.toList() ?: listOf()

    private fun List<Entry>.at(bar: Int) = lastOrNull { it.key.eventAddress.barNum <= bar }

    /** The clef set last at or before the offset of the bar. */
    private fun clefEntry(bar: Int, offset: Fraction = Fraction.ZERO) =
        clefs.lastOrNull { it.key.eventAddress.barNum < bar || it.key.eventAddress.barNum == bar && it.key.eventAddress.offset <= offset }

    private fun clefAt(bar: Int, offset: Fraction = Fraction.ZERO) = clefEntry(bar, offset)?.value?.subType as ClefType? ?: ClefType.TREBLE

    private fun sharpsAt(bar: Int) = keySignatures.at(bar)?.value?.getInt(EventParam.SHARPS) ?: 0

    /**
     * The stave's slices in the bar by offset. An accidental is shown where the key or an earlier
     * note of the bar on that line or space says otherwise, or where the note asks for it.
     */
    fun slices(bar: Int): Map<Fraction, SliceContent> {
        val inBar = events[bar] ?: return mapOf()
        val multiVoice = inBar.map { it.key.eventAddress.voice }.distinct().size > 1
        val shown = mutableMapOf<Pair<NoteLetter, Int>, Accidental>()
        return inBar.groupBy { it.key.eventAddress.offset }.mapValues { (offset, atOffset) ->
            val chords = atOffset.filter { it.key.eventType == EventType.DURATION }.fold(SliceContent(Area(), listOf())) { slice, chord ->
                val voice = atOffset.filter { it.key.eventAddress.voice == chord.key.eventAddress.voice }
                if (chord.value.subType == DurationType.REST) addRest(slice, chord, multiVoice)
                else addChord(slice, chord, voice, clefAt(bar, offset), sharpsAt(bar), multiVoice, shown)
            }
            val withGraces = addGraces(chords, graces[bar]?.filter { it.key.eventAddress.offset == offset } ?: listOf(), clefAt(bar, offset))
            addClefChange(withGraces, clefEntry(bar, offset)?.takeIf { it.key.eventAddress.barNum == bar && it.key.eventAddress.offset == offset && offset > Fraction.ZERO })
        }
    }

    /** A clef set within the bar, smaller than a line's, left of its slice's contents. */
    private fun addClefChange(slice: SliceContent, clef: Entry?): SliceContent {
        val entry = clef ?: return slice
        val type = entry.value.subType as ClefType? ?: return slice
        val (height, top) = clefPlace(type)
        val glyph = factory.getDrawableArea(ImageArgs(clefKey(type), height * 3 / 4)) ?: return slice
        return SliceContent(slice.area.addArea(glyph.copy(event = entry.value, addressRequirement = AddressRequirement.EVENT),
            Coord(slice.area.left - glyph.width - BLOCK_HEIGHT / 2, top + height / 8), entry.key.eventAddress), slice.items)
    }

    /**
     * The grace chords before the slice's contents, the last nearest, each left of all placed so
     * far so that the slice's spacing makes room for them as for accidentals.
     */
    private fun addGraces(slice: SliceContent, graces: List<Entry>, clef: ClefType): SliceContent {
        val chords = graces.groupBy { it.key.eventAddress.copy(id = 0) }.values.sortedByDescending { it.first().key.eventAddress.graceOffset }
        val area = chords.fold(slice.area) { area, chord ->
            graceArea(chord, clef)?.let { area.addArea(it, Coord(area.left - it.width - BLOCK_HEIGHT / 4, 0)) } ?: area
        }
        return SliceContent(area, slice.items)
    }

    /** The NOTE events among the entries with the stave step of each, lowest first. */
    private fun placedNotes(entries: List<Entry>, clef: ClefType) = entries.filter { it.key.eventType == EventType.NOTE }
        .mapNotNull { note -> note.value.getParam<Pitch>(EventParam.PITCH)?.let { note to staveStep(it, clef) } }
        .sortedBy { it.second }

    /**
     * A grace chord at cue size: its heads, selectable as their notes, a stem up, its flags and an
     * acciaccatura's slash; a grace rest is its rest at cue size, selectable as it.
     */
    private fun graceArea(chord: List<Entry>, clef: ClefType): Area? {
        val entry = chord.firstOrNull { it.key.eventType == EventType.DURATION }
        val event = entry?.value
        val duration = event?.getParam<Fraction>(EventParam.DURATION) ?: return null
        val notes = placedNotes(chord, clef)
        val index = noteValueIndex(duration)
        if (event.subType == DurationType.REST) return restPlace(index).let { (height, top) ->
            factory.getDrawableArea(ImageArgs(restKey(index), height * 2 / 3))
                ?.let { Area().addArea(it.copy(event = event), Coord(0, top + height / 6), entry.key.eventAddress) }
        }
        val head = factory.getDrawableArea(ImageArgs(headKey(index), SMALL_HEAD))
        if (notes.isEmpty() || head == null) return null
        var area = notes.fold(Area()) { a, (note, step) ->
            a.addArea(head.copy(event = note.value), Coord(0, stepY(step) - SMALL_HEAD / 2), note.key.eventAddress)
        }
        val stemX = head.width - LINE_THICKNESS
        val top = stepY(notes.first().second) - BLOCK_HEIGHT * 5 / 2
        factory.getDrawableArea(LineArgs(stepY(notes.last().second) - top, false))?.let { area = area.addArea(it, Coord(stemX, top)) }
        (0 until index - CROTCHET).forEach { flag ->
            factory.getDrawableArea(ImageArgs("tail_up_stem", SMALL_HEAD * 2))?.let { area = area.addArea(it, Coord(stemX, top + flag * BLOCK_HEIGHT / 2)) }
        }
        if (event.getParam<GraceType>(EventParam.GRACE_TYPE) == GraceType.ACCIACCATURA) {
            factory.getDrawableArea(DiagonalArgs(BLOCK_HEIGHT, BLOCK_HEIGHT, LINE_THICKNESS, true))?.let {
                area = area.addArea(it, Coord(stemX - BLOCK_HEIGHT / 2, top + BLOCK_HEIGHT / 2))
            }
        }
        return area
    }

    private fun addRest(slice: SliceContent, rest: Entry, multiVoice: Boolean): SliceContent {
        val duration = rest.value.getParam<Fraction>(EventParam.DURATION) ?: return slice
        val index = noteValueIndex(duration)
        val (height, top) = restPlace(index)
        val y = top + if (multiVoice && rest.key.eventAddress.voice > 1) BLOCK_HEIGHT * 2 else 0
        val glyph = factory.getDrawableArea(ImageArgs(restKey(index), height)) ?: return slice
        val area = addDots(slice.area.addArea(glyph.copy(event = rest.value), Coord(0, y), rest.key.eventAddress),
            glyph.width, listOf(3), duration.numDots())
        return SliceContent(area, slice.items + Item(rest.key.eventAddress, index, listOf(), glyph.width, true, null))
    }

    private fun addChord(
        slice: SliceContent, chord: Entry, voice: List<Entry>, clef: ClefType, sharps: Int, multiVoice: Boolean,
        shown: MutableMap<Pair<NoteLetter, Int>, Accidental>
    ): SliceContent {
        val duration = chord.value.getParam<Fraction>(EventParam.DURATION) ?: return slice
        val notes = placedNotes(voice, clef)
        val index = noteValueIndex(duration)
        val head = factory.getDrawableArea(ImageArgs(headKey(index), BLOCK_HEIGHT))
        if (notes.isEmpty() || head == null) return slice
        val steps = notes.map { it.second }
        val up = chord.value.getParam<Boolean>(EventParam.IS_UPSTEM)
            ?: if (multiVoice) chord.key.eventAddress.voice <= 1 else steps.first() + steps.last() > 8
        var area = slice.area
        var accidentalX = 0
        notes.forEach { (note, step) ->
            // A cue-size head stands against the stem.
            val small = if (note.value.isTrue(EventParam.SMALL)) factory.getDrawableArea(ImageArgs(headKey(index), SMALL_HEAD)) else null
            val x = if (small != null && up) head.width - small.width else 0
            area = area.addArea((small ?: head).copy(event = note.value), Coord(x, stepY(step) - (if (small != null) SMALL_HEAD else BLOCK_HEIGHT) / 2),
                note.key.eventAddress)
            val pitch = note.value.getParam<Pitch>(EventParam.PITCH)!!
            val place = pitch.noteLetter to pitch.octave
            if (note.value.params.containsKey(EventParam.ACCIDENTAL) || pitch.accidental != (shown[place] ?: keyAccidental(sharps, pitch.noteLetter))) {
                factory.getDrawableArea(ImageArgs(accidentalKey(pitch.accidental), BLOCK_HEIGHT * 5 / 2))?.let {
                    accidentalX -= it.width + BLOCK_HEIGHT / 4
                    area = area.addArea(it, Coord(accidentalX, stepY(step) - BLOCK_HEIGHT * 5 / 4))
                }
            }
            shown[place] = pitch.accidental
        }
        // Ledger lines for notes above and below the stave
        ((-2 downTo steps.first() step 2) + (10..steps.last() step 2)).forEach { step ->
            factory.getDrawableArea(LineArgs(head.width + BLOCK_HEIGHT / 2, true))?.let {
                area = area.addArea(it, Coord(-BLOCK_HEIGHT / 4, stepY(step)))
            }
        }
        // Dots sit in spaces: a note on a line has its dots in the space above.
        area = addDots(area, head.width, steps.map { if (it % 2 == 0) it - 1 else it }.distinct(), duration.numDots())
        area = addTremolo(area, chord, steps, head.width, up)
        val tie = voice.firstOrNull { it.key.eventType == EventType.TIE }
        return SliceContent(area, slice.items + Item(chord.key.eventAddress, index, steps, head.width, up, tie))
    }

    /**
     * A tremolo kept on the chord as strokes across its stem, a stroke for each halving of its
     * TREMOLO_BEATS below a crotchet, selectable as a TREMOLO event.
     */
    private fun addTremolo(area: Area, chord: Entry, steps: List<Int>, headWidth: Int, up: Boolean): Area {
        val beats = chord.value.getParam<ChordDecoration<*>>(EventParam.TREMOLO_BEATS)?.items?.firstOrNull() as Fraction? ?: return area
        val stroke = factory.getDrawableArea(DiagonalArgs(headWidth, BLOCK_HEIGHT / 2, BLOCK_HEIGHT / 4, true)) ?: return area
        val strokes = (0 until maxOf(1, noteValueIndex(beats) - CROTCHET)).fold(
            Area(event = Event(EventType.TREMOLO, paramMapOf(EventParam.TREMOLO_BEATS to beats)), tag = "Tremolo",
                addressRequirement = AddressRequirement.EVENT)
        ) { a, index -> a.addArea(stroke, Coord(0, index * BLOCK_HEIGHT * 2 / 3)) }
        val x = if (up) headWidth / 2 else -headWidth / 2
        val y = if (up) stepY(steps.first()) - BLOCK_HEIGHT * 3 else stepY(steps.last()) + BLOCK_HEIGHT * 3 / 2
        return area.addArea(strokes, Coord(x, y), chord.key.eventAddress)
    }

    private fun addDots(area: Area, headWidth: Int, steps: List<Int>, dots: Int): Area =
        steps.fold(area) { withDots, step ->
            (0 until dots).fold(withDots) { a, dot ->
                factory.getDrawableArea(DotArgs(BLOCK_HEIGHT * 2 / 5, BLOCK_HEIGHT * 2 / 5))?.let {
                    a.addArea(it, Coord(headWidth + BLOCK_HEIGHT / 3 + dot * BLOCK_HEIGHT / 2, stepY(step) - BLOCK_HEIGHT / 5))
                } ?: a
            }
        }

    /**
     * The clef, key and time signature the stave shows before the bar's notes: all of them at a
     * line's start (the time signature only where one is set), else those set at the bar. Each is
     * selectable as its event; each item stands half a block right of the one before.
     */
    fun header(bar: Int, lineStart: Boolean): Area {
        var area = Area()
        fun add(item: Area?, entry: Entry?, y: Int) {
            if (item != null) area = area.addArea(
                entry?.let { item.copy(event = it.value, addressRequirement = AddressRequirement.EVENT) } ?: item,
                Coord(area.width + BLOCK_HEIGHT / 2, y), entry?.key?.eventAddress
            )
        }
        val clef = clefEntry(bar)
        if (lineStart || clef?.key?.eventAddress?.barNum == bar) {
            val (height, top) = clefPlace(clefAt(bar))
            add(factory.getDrawableArea(ImageArgs(clefKey(clefAt(bar)), height)), clef, top)
        }
        val key = keySignatures.at(bar)
        if (key != null && (lineStart || key.key.eventAddress.barNum == bar)) add(keySignatureArea(sharpsAt(bar), clefAt(bar)), key, 0)
        timeSignatures.firstOrNull { it.key.eventAddress.barNum == bar && !it.value.isTrue(EventParam.HIDDEN) }
            ?.let { add(timeSignatureArea(it.value), it, 0) }
        return area
    }

    /** The key's sharps or flats side by side; null for a key with none. */
    private fun keySignatureArea(sharps: Int, clef: ClefType): Area? {
        if (sharps == 0) return null
        val sign = factory.getDrawableArea(ImageArgs(accidentalKey(if (sharps > 0) Accidental.SHARP else Accidental.FLAT), BLOCK_HEIGHT * 5 / 2))
            ?: return null
        return keySignatureSteps(sharps, clef).fold(Area()) { area, step -> area.addRight(sign, BLOCK_HEIGHT / 5, stepY(step) - BLOCK_HEIGHT * 5 / 4) }
    }

    /** Common and cut time by their glyphs, any other as its numerator over its denominator. */
    private fun timeSignatureArea(event: Event): Area? = when (event.subType) {
        TimeSignatureType.COMMON -> factory.getDrawableArea(ImageArgs("time_signature_common", BLOCK_HEIGHT * 2))
            ?.let { Area().addArea(it, Coord(0, BLOCK_HEIGHT)) }
        TimeSignatureType.CUT_COMMON -> factory.getDrawableArea(ImageArgs("time_signature_cut_common", BLOCK_HEIGHT * 3))
            ?.let { Area().addArea(it, Coord(0, BLOCK_HEIGHT / 2)) }
        else -> {
            val numerator = numberArea(factory, event.getInt(EventParam.NUMERATOR, 4), BLOCK_HEIGHT * 2)
            val denominator = numberArea(factory, event.getInt(EventParam.DENOMINATOR, 4), BLOCK_HEIGHT * 2)
            if (numerator == null || denominator == null) null else {
                val width = maxOf(numerator.width, denominator.width)
                Area().addArea(numerator, Coord((width - numerator.width) / 2, 0))
                    .addArea(denominator, Coord((width - denominator.width) / 2, BLOCK_HEIGHT * 2))
            }
        }
    }
}
