/*
 * Builds the engine Score from a mapped MusicXML document. convertScore adds the title and
 * creators as score events, then converts the parts in order, threading one score EventMap through
 * each call so every part adds to it. convertPart folds each measure's elements into a fresh
 * MeasureState that inherits the previous measure's attributes. It then re-addresses the stave and
 * score events to the measure's bar and applies the barlines. Finally each stave is given a clef,
 * each staff gets one bar per measure, and a PART event describes the instrument.
 */
package com.pelvidex.ascore.external.export.mxml.`in`.converter

import com.pelvidex.kscore.engine.core.score.Bar
import com.pelvidex.kscore.engine.core.score.Part
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.Stave
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.util.tidy
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ascore2.external.export.mxml.out.MxmlAttributes
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBackup
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBarline
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDirection
import org.pelvidex.ascore2.external.export.mxml.out.MxmlForward
import org.pelvidex.ascore2.external.export.mxml.out.MxmlHarmony
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNote
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPart
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPartName
import org.pelvidex.ascore2.external.export.mxml.out.MxmlScorePart
import org.pelvidex.ascore2.external.export.mxml.out.MxmlScorePartwise

/** The meta events each MusicXML creator type gives. */
private val creatorTypes = mapOf("composer" to EventType.COMPOSER, "lyricist" to EventType.LYRICIST)

/**
 * The score a MusicXML document holds: its title and creators, and for each part its instrument,
 * staves and measures. Key and time signatures, which MusicXML gives per part, are the score's;
 * the last part to give one at a bar sets it.
 */
internal fun convertScore(partwise: MxmlScorePartwise): Score {
    // Score events start with the title and creators, all at eZero.
    var scoreEvents = EventMap()
    partwise.work?.workTitle?.let {
        scoreEvents = scoreEvents.putEvent(eZero(), Event(EventType.TITLE, paramMapOf(EventParam.TEXT to it.text)))
    }
    // Creators of types other than composer and lyricist are skipped.
    partwise.identification?.creator.orEmpty().forEach { creator ->
        creatorTypes[creator.type]?.let {
            scoreEvents = scoreEvents.putEvent(eZero(), Event(it, paramMapOf(EventParam.TEXT to creator.text)))
        }
    }
    // A part missing from the part list gets an empty name, no abbreviation and empty lists.
    val parts = partwise.parts.map { part ->
        val scorePart = partwise.partList.scoreParts.find { it.id == part.id }
            ?: MxmlScorePart(part.id, MxmlPartName(""), null, listOf(), listOf())
        // Each part receives the score events built so far, so a later part writing the same key
        // replaces the earlier one.
        val (converted, events) = convertPart(part, scorePart, scoreEvents)
        scoreEvents = events
        converted
    }
    return Score(parts, scoreEvents)
}

/** Where a stave keeps its first clef. */
private val clefKey = EventMapKey(EventType.CLEF, ez(1))

/** One measure as read: its time signature and, by staff number, its voices. */
private class Measure(val timeSignature: TimeSignature, val voices: Map<Int, List<VoiceMap>>)

/**
 * Returns the part together with the score events grown by its key, time, tempo, rehearsal and
 * barline marks.
 */
private fun convertPart(part: MxmlPart, scorePart: MxmlScorePart, scoreEvents: EventMap): Pair<Part, EventMap> {
    var score = scoreEvents
    // attributes carries over from measure to measure; staves keeps the most staves any measure
    // declared.
    var attributes = MeasureAttributes()
    var staves = 1
    val staveEvents = mutableMapOf<Int, EventMap>()
    val measures = part.measures.mapIndexed { index, measure ->
        val barNum = index + 1
        // Each measure starts at position 0 with empty events but the inherited attributes;
        // elements apply in document order.
        val state = measure.elements.fold(MeasureState(attributes)) { state, element ->
            when (element) {
                is MxmlAttributes -> convertAttributes(element, state, scorePart)
                is MxmlNote -> convertNote(element, state)
                is MxmlDirection -> convertDirection(element, state)
                is MxmlHarmony -> convertHarmony(element, state)
                is MxmlBackup -> state.move(-element.duration.num)
                is MxmlForward -> state.move(element.duration.num)
                else -> state
            }
        }
        attributes = state.attributes
        // The maximum is kept so that a staff count raised in a later measure still creates all
        // its staves.
        staves = maxOf(staves, attributes.staves)
        // The staff number travels in the stave id's sub; each staff keeps its own map, so the
        // stave id becomes (0, 0) and the bar number is filled in.
        state.staveEvents.events.forEach { (key, event) ->
            val staff = key.eventAddress.staveId.sub
            staveEvents[staff] = (staveEvents[staff] ?: EventMap())
                .putEvent(key.eventAddress.copy(barNum = barNum, staveId = StaveId(0, 0)), event)
        }
        // Score events from bar 0 are moved to this bar.
        state.scoreEvents.events.forEach { (key, event) -> score = score.putEvent(key.eventAddress.copy(barNum = barNum), event) }
        // Barlines run after the other elements against the score so far, because a forward repeat
        // looks at the previous bar's style.
        measure.elements.filterIsInstance<MxmlBarline>().forEach { score = convertBarline(it, barNum, score) }
        // Until a time signature is given, measures count as 4/4.
        val timeSignature = attributes.timeSignature ?: TimeSignature(4, 4)
        // Voices are grouped by staff number and tidied; if tidying fails, the voice is kept as
        // read.
        Measure(timeSignature, state.voices.entries.groupBy({ it.key.first }) { (_, events) ->
            VoiceMap(timeSignature, events).let { it.tidy().rightOrNull() ?: it }
        })
    }
    // A stave with no clef at clefKey gets a treble clef there, so the later getValue always finds
    // one.
    val staveMaps = (1..staves).map { staff ->
        (staveEvents[staff] ?: EventMap()).let { events ->
            if (events.events.containsKey(clefKey)) events
            else events.putEvent(ez(1), Event(EventType.CLEF, paramMapOf(EventParam.TYPE to ClefType.TREBLE)))
        }
    }
    // The part name serves as both name and label. AMOUNT is the transposition in force after the
    // last measure.
    val instrument = Event(EventType.PART, paramMapOf(
        EventParam.NAME to scorePart.partName.name, EventParam.LABEL to scorePart.partName.name,
        EventParam.ABBREVIATION to (scorePart.partAbbreviation?.name ?: ""), EventParam.AMOUNT to attributes.transpose,
        EventParam.CLEF to staveMaps.map { it.events.getValue(clefKey).getParam<ClefType>(EventParam.TYPE) }
    ))
    // A staff with no voice in a measure gets a single rest lasting the whole bar.
    return Part(staveMaps.mapIndexed { index, events ->
        Stave(measures.map { measure ->
            Bar(measure.voices[index + 1] ?: listOf(VoiceMap(measure.timeSignature,
                EventMap().putEvent(ez(0), rest(measure.timeSignature.duration)))))
        }, events)
    }, EventMap().putEvent(eZero(), instrument)) to score
}

/** The measure with its position moved by divisions (back for a negative number). */
private fun MeasureState.move(divisions: Int): MeasureState =
    copy(next = next.copy(offset = next.offset.add(Fraction(divisions, attributes.divisions * 4))))
