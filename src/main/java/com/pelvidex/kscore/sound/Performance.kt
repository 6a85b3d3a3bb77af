package com.pelvidex.kscore.sound

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.api.toInstrument
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.pitch.Harmony
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.GraceType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import java.util.SortedMap
import org.apache.commons.math3.fraction.Fraction

/** The ticks a crotchet is divided into. */
const val TICKS_PER_CROTCHET = 480

internal const val VELOCITY = 100

/** The loudness (MIDI velocity) of each dynamic level; fp and sfp are piano after their note. */
private val dynamicVelocities = mapOf(
    DynamicType.MOLTO_PIANISSIMO to 24, DynamicType.PIANISSIMO to 36, DynamicType.PIANO to 50,
    DynamicType.MEZZO_PIANO to 64, DynamicType.MEZZO_FORTE to 80, DynamicType.FORTE to 96,
    DynamicType.FORTISSIMO to 112, DynamicType.MOLTO_FORTISSIMO to 124, DynamicType.FORTE_PIANO to 50,
    DynamicType.SFORZANDO_PIANO to 50
)

/** The dynamics that accent the note they stand at. */
private val accents = setOf(DynamicType.SFORZANDO, DynamicType.SFORZANDISSIMO, DynamicType.FORTE_PIANO, DynamicType.SFORZANDO_PIANO)

/**
 * How loud a note at an address plays: accented by a sforzando at it, else at the level of the
 * last dynamic on its stave at or before it, else at VELOCITY.
 */
private fun ScoreQuery.velocities(): (EventAddress) -> Int {
    val marks = getEvents(EventType.DYNAMIC).orEmpty().entries.sortedBy { it.key }
    return { note ->
        val before = marks.filter {
            it.key.eventAddress.staveId == note.staveId && (it.key.eventAddress.barNum < note.barNum ||
                    it.key.eventAddress.barNum == note.barNum && it.key.eventAddress.offset <= note.offset)
        }
        val here = before.lastOrNull()?.takeIf {
            it.key.eventAddress.barNum == note.barNum && it.key.eventAddress.offset == note.offset && it.value.subType in accents
        }
        if (here != null) 120 else before.lastOrNull { it.value.subType in dynamicVelocities }
            ?.let { dynamicVelocities.getValue(it.value.subType as DynamicType) } ?: VELOCITY
    }
}
internal const val PERCUSSION_CHANNEL = 9
private const val VOLUME_CONTROLLER = 7
internal const val DEFAULT_MICROS_PER_CROTCHET = 500_000

/** The channels of pitched parts: General MIDI keeps channel 9 for percussion. */
private val melodicChannels = (0..15) - PERCUSSION_CHANNEL

/** A MIDI event at a tick of a performance. */
data class TimedEvent(val tick: Long, val event: MidiEvent)

/**
 * What a score sounds like: a first track with its tempo and key changes, then a track for each
 * part that plays and, where chord symbols are played, one for them; with the item of the score
 * (the top one) that starts at each tick, for the playback marker.
 */
data class Performance(val tracks: List<List<TimedEvent>>, val items: SortedMap<Long, EventAddress>)

/**
 * The performance of the score: each part that plays on a channel of its own with its instrument's
 * sound and volume, tied notes held over, in swing time (quavers long-short) with shuffle, and the
 * chord symbols played by harmonyInstrument where one is given. A muted part does not play, and
 * where parts are soloed only they play. Notes play as loud as the dynamics before them say. Grace
 * notes sound before their main note, which gives up their time (see graceTicks).
 */
fun ScoreQuery.performance(
    instrumentGetter: InstrumentGetter, shuffle: Boolean = false, harmonyInstrument: Instrument? = null
): Performance {
    val time = ScoreTime(this, shuffle)
    val parts = generateSequence(1) { it + 1 }.takeWhile { numStaves(it) > 0 }.map { it to partEvent(it) }.toList()
    val soloed = parts.any { it.second?.isTrue(EventParam.SOLO) == true }
    val playing = parts.filter { (_, event) ->
        event?.isTrue(EventParam.MUTE) != true && (!soloed || event?.isTrue(EventParam.SOLO) == true)
    }
    val durations = getEvents(EventType.DURATION).orEmpty()
    val items = durations.filterKeys { it.eventAddress.graceOffset == null }.toSortedMap()
    val graces = durations.entries.filter { it.key.eventAddress.graceOffset != null }
        .sortedBy { it.key }.groupBy { it.key.eventAddress.copy(graceOffset = null) }
    val notes = getEvents(EventType.NOTE).orEmpty().entries.groupBy({ it.key.eventAddress.copy(id = 0) }, { it.value })
    val ties = getEvents(EventType.TIE).orEmpty().keys.map { it.eventAddress.copy(id = 0) }.toSet()

    val velocity = velocities()
    var melodic = 0
    fun nextChannel() = melodicChannels[melodic++ % melodicChannels.size]

    val partTracks = playing.map { (part, event) ->
        val instrument = event?.takeIf { it.params.containsKey(EventParam.NAME) }?.toInstrument() ?: defaultInstrument()
        val sound = instrumentGetter.getInstrument(instrument.name) ?: instrument
        val channel = if (instrument.percussion || sound.bank == 128) PERCUSSION_CHANNEL else nextChannel()
        val volume = ((event?.getInt(EventParam.VOLUME, 100) ?: 100) * 127 / 100).coerceIn(0, 127)
        val transposition = transpositions(part, instrument.transposition, time)
        listOf(TimedEvent(0, ProgramEvent(sound, channel)), TimedEvent(0, ControllerEvent(VOLUME_CONTROLLER, volume, channel))) +
                instrumentChanges(part, instrumentGetter, time, channel) +
                items.filterKeys { it.eventAddress.staveId.main == part }.entries
                    .groupBy { it.key.eventAddress.staveId to it.key.eventAddress.voice }.values
                    .flatMap { voice -> voiceNotes(voice, notes, ties, time, transposition, channel, velocity, graces) }
    }
    val harmonyTrack = harmonyInstrument?.let { instrument ->
        val sound = instrumentGetter.getInstrument(instrument.name) ?: instrument
        val channel = nextChannel()
        listOf(TimedEvent(0, ProgramEvent(sound, channel))) + harmonyNotes(playing.map { it.first }.toSet(), time, channel)
    }
    val starts = sortedMapOf<Long, EventAddress>()
    items.keys.forEach { starts.putIfAbsent(time.tick(it.eventAddress.barNum, it.eventAddress.offset), it.eventAddress) }
    return Performance(listOf(metaTrack(time)) + partTracks + listOfNotNull(harmonyTrack), starts)
}

/** The part's instrument changes: its PART events after bar 0 with a NAME. */
private fun ScoreQuery.changeEvents(part: Int) =
    getEventsForPart(part).filter { (key, event) -> key.eventType == EventType.PART && key.eventAddress.barNum > 0 && event.params.containsKey(EventParam.NAME) }

/** The part's instrument changes, each from its bar's place. */
private fun ScoreQuery.instrumentChanges(part: Int, instrumentGetter: InstrumentGetter, time: ScoreTime, channel: Int) =
    changeEvents(part).map { (key, event) ->
        val instrument = event.toInstrument()
        TimedEvent(time.tick(key.eventAddress.barNum, key.eventAddress.offset), ProgramEvent(instrumentGetter.getInstrument(instrument.name) ?: instrument, channel))
    }

/** The transposition at each address of the part: its first instrument's, then from each change's place, the change's. */
private fun ScoreQuery.transpositions(part: Int, first: Int, time: ScoreTime): (EventAddress) -> Int {
    val changes = changeEvents(part).map { (key, event) -> time.position(key.eventAddress.barNum, key.eventAddress.offset) to event.toInstrument().transposition }
        .sortedBy { it.first }
    return { address -> changes.lastOrNull { it.first <= time.position(address.barNum, address.offset) }?.second ?: first }
}

private fun ScoreQuery.partEvent(part: Int): Event? = getEvent(EventType.PART, eZero().copy(staveId = StaveId(part, 0)))

/** The tempo (120 crotchets a minute until the score sets one) and the key changes. */
private fun ScoreQuery.metaTrack(time: ScoreTime): List<TimedEvent> {
    val tempos = getEvents(EventType.TEMPO).orEmpty().map { (key, event) ->
        val beat = event.getParam<Fraction>(EventParam.DURATION) ?: crotchet()
        val crotchetsPerMinute = event.getInt(EventParam.BPM, 120) * beat.toDouble() * 4
        TimedEvent(time.tick(key.eventAddress.barNum, key.eventAddress.offset), TempoEvent((60_000_000 / crotchetsPerMinute).toInt()))
    }
    val keys = getEvents(EventType.KEY_SIGNATURE).orEmpty().map { (key, event) ->
        TimedEvent(time.tick(key.eventAddress.barNum, key.eventAddress.offset), KeySignatureEvent(event.getInt(EventParam.SHARPS)))
    }
    val start = if (tempos.none { it.tick == 0L }) listOf(TimedEvent(0, TempoEvent(DEFAULT_MICROS_PER_CROTCHET))) else listOf()
    return start + tempos + keys
}

/**
 * How long a grace note sounds: an acciaccatura a moment (a demisemiquaver), an appoggiatura its
 * written value.
 */
private fun graceTicks(grace: Event): Long =
    if (grace.getParam<GraceType>(EventParam.GRACE_TYPE) != GraceType.APPOGGIATURA) TICKS_PER_CROTCHET / 8L
    else Math.round((grace.getParam<Fraction>(EventParam.DURATION) ?: Fraction.ZERO).toDouble() * 4 * TICKS_PER_CROTCHET)

/**
 * The notes of one voice's items in order, each item's grace notes (by the item's address) first,
 * at its start, and the item after them. A note of a tied chord that the next chord has too
 * sounds on through it, as one note.
 */
private fun voiceNotes(
    voice: List<Map.Entry<EventMapKey, Event>>, notes: Map<EventAddress, List<Event>>, ties: Set<EventAddress>,
    time: ScoreTime, transposition: (EventAddress) -> Int, channel: Int, velocity: (EventAddress) -> Int,
    graces: Map<EventAddress, List<Map.Entry<EventMapKey, Event>>>
): List<TimedEvent> {
    fun pitches(entry: Map.Entry<EventMapKey, Event>?): List<Int> =
        if (entry?.value?.subType != DurationType.CHORD) listOf()
        else notes[entry.key.eventAddress].orEmpty().mapNotNull { it.getParam<Pitch>(EventParam.PITCH)?.midiVal?.plus(transposition(entry.key.eventAddress)) }.distinct()

    val events = mutableListOf<TimedEvent>()
    var held = mapOf<Int, Long>()
    voice.forEachIndexed { index, entry ->
        val address = entry.key.eventAddress
        var start = time.tick(address.barNum, address.offset)
        val end = time.tick(address.barNum, address.offset.add(entry.value.getParam<Fraction>(EventParam.DURATION) ?: Fraction.ZERO))
        graces[address].orEmpty().forEach { grace ->
            val length = graceTicks(grace.value)
            pitches(grace).forEach {
                events += TimedEvent(start, NoteEvent(it, velocity(address), channel))
                events += TimedEvent(start + length, NoteEvent(it, 0, channel))
            }
            start += length
        }
        val next = if (address in ties) pitches(voice.getOrNull(index + 1)) else listOf()
        held = pitches(entry).mapNotNull { midiVal ->
            val from = held[midiVal] ?: start
            if (midiVal in next) midiVal to from
            else {
                events += TimedEvent(from, NoteEvent(midiVal, velocity(address), channel))
                events += TimedEvent(end, NoteEvent(midiVal, 0, channel))
                null
            }
        }.toMap()
    }
    return events
}

/** The chord symbols of the parts, each sounding until the next one or the end of its bar. */
private fun ScoreQuery.harmonyNotes(parts: Set<Int>, time: ScoreTime, channel: Int): List<TimedEvent> {
    val harmonies = getEvents(EventType.HARMONY).orEmpty().filterKeys { it.eventAddress.staveId.main in parts }.entries
        .sortedBy { it.key }.distinctBy { time.position(it.key.eventAddress.barNum, it.key.eventAddress.offset) }
    return harmonies.flatMapIndexed { index, (key, event) ->
        val tone = event.getParam<Pitch>(EventParam.TONE) ?: return@flatMapIndexed listOf<TimedEvent>()
        val address = key.eventAddress
        val position = time.position(address.barNum, address.offset)
        val until = minOf(time.position(address.barNum + 1, Fraction.ZERO),
            harmonies.getOrNull(index + 1)?.key?.eventAddress?.let { time.position(it.barNum, it.offset) } ?: position.add(Fraction.ONE))
        val chord = createHarmonyChord(Harmony(tone, event.getParam(EventParam.QUALITY) ?: "", event.getParam(EventParam.ROOT)),
            duration = until.subtract(position))
        val start = time.tick(address.barNum, address.offset)
        val end = time.tick(address.barNum, address.offset.add(chord.duration))
        chord.notes.map { it.pitch.midiVal }.distinct().flatMap {
            listOf(TimedEvent(start, NoteEvent(it, VELOCITY, channel)), TimedEvent(end, NoteEvent(it, 0, channel)))
        }
    }
}

/** Where the bars of the score start, in semibreves from its start, and the ticks of its items. */
private class ScoreTime(score: ScoreQuery, private val shuffle: Boolean) {
    private val starts: List<Fraction>

    init {
        val numBars = score.getEvents(EventType.DURATION).orEmpty().keys.maxOfOrNull { it.eventAddress.barNum } ?: 0
        val timeSignatures = score.getEvents(EventType.TIME_SIGNATURE).orEmpty()
        starts = (1..numBars).runningFold(Fraction.ZERO) { start, bar ->
            val event = score.getEvent(EventType.HIDDEN_TIME_SIGNATURE, ez(bar))
                ?: timeSignatures.filterKeys { it.eventAddress.barNum <= bar }.maxByOrNull { it.key }?.value
            start.add(event?.let { TimeSignature.fromParams(it.params) }?.duration ?: Fraction.ONE)
        }
    }

    fun position(bar: Int, offset: Fraction): Fraction = starts[(bar - 1).coerceIn(0, starts.size - 1)].add(offset)

    fun tick(bar: Int, offset: Fraction): Long =
        Math.round(position(bar, if (shuffle) swing(offset) else offset).toDouble() * 4 * TICKS_PER_CROTCHET)

    /** The offset in swing time: the first quaver of each crotchet beat takes two thirds of it. */
    private fun swing(offset: Fraction): Fraction {
        val beat = Fraction(offset.numerator * 4 / offset.denominator, 4)
        val within = offset.subtract(beat)
        val quaver = Fraction(1, 8)
        return beat.add(
            if (within <= quaver) within.multiply(Fraction(4, 3))
            else Fraction(1, 6).add(within.subtract(quaver).multiply(Fraction(2, 3)))
        )
    }
}
