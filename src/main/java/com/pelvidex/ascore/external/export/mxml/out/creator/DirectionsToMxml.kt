/*
 * Turns one bar's stave dynamics, wedges, expression text and chord symbols, plus the score's
 * tempos, tempo text and rehearsal marks, into MusicXML direction and harmony elements. directions
 * gathers both kinds of event through inBar and keeps those inside the offset window it is given.
 * It sorts them by offset and hands each to direction, which builds the element or drops the
 * event. A tempo and a tempo text at the same offset become one direction, so tempo text is
 * written alone only where no tempo shares its offset.
 */
package com.pelvidex.ascore.external.export.mxml.out.creator

import com.pelvidex.ascore.external.export.mxml.`in`.converter.accidentalAlter
import com.pelvidex.ascore.external.export.mxml.`in`.converter.dynamicTypes
import com.pelvidex.ascore.external.export.mxml.`in`.converter.harmonyKinds
import com.pelvidex.kscore.engine.duration.numDots
import com.pelvidex.kscore.engine.duration.undot
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.WedgeType
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBass
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBassAlter
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBassStep
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBeatUnit
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBeatUnitDot
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDirection
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDirectionType
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDirectionTypeContent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDynamics
import org.pelvidex.ascore2.external.export.mxml.out.MxmlHarmony
import org.pelvidex.ascore2.external.export.mxml.out.MxmlKind
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMeasureElement
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMetronome
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPerMinute
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRehearsal
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRoot
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRootAlter
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRootStep
import org.pelvidex.ascore2.external.export.mxml.out.MxmlStaff
import org.pelvidex.ascore2.external.export.mxml.out.MxmlWedge
import org.pelvidex.ascore2.external.export.mxml.out.MxmlWords

/** The stave events written as directions or chord symbols. */
private val staveTypes = setOf(EventType.DYNAMIC, EventType.WEDGE, EventType.EXPRESSION_TEXT, EventType.HARMONY)

/** The score events written as directions (on the first part alone). */
private val scoreTypes = setOf(EventType.TEMPO, EventType.TEMPO_TEXT, EventType.REHEARSAL_MARK)

/**
 * The directions and chord symbols of the bar from `from` until `until` (the bar's end where
 * null), in order: the stave's dynamics, wedges, expression text and harmonies, and the score's
 * tempo, tempo text and rehearsal marks in scoreEvents. MusicXML places them where the next note
 * starts. Tempo text goes in one direction with the tempo at its place, as MusicXML writes
 * "Allegro (crotchet = 120)"; alone it is plain words.
 */
internal fun directions(
    staveEvents: EventMap, scoreEvents: EventMap, staff: MxmlStaff?, barNum: Int, from: Fraction, until: Fraction?
): List<MxmlMeasureElement> {
    // Fetched once so that the local at can find a tempo's or tempo text's partner at the same
    // offset.
    val scoreMarks = scoreEvents.inBar(scoreTypes, barNum)
    fun at(offset: Fraction, eventType: EventType) = scoreMarks.find { it.first == offset && it.second.eventType == eventType }?.second
    // Stave events come first in the list and sortedBy is stable, so at one offset stave marks
    // come before score marks. The window includes from and excludes until: with chords at 0 and
    // 1/2, the first chord gets [0, 1/2), and the last chord, with until null, gets everything to
    // the bar's end.
    return (staveEvents.inBar(staveTypes, barNum) + scoreMarks)
        .filter { (offset, _) -> offset >= from && (until == null || offset < until) }
        .sortedBy { it.first }.mapNotNull { (offset, event) ->
            when (event.eventType) {
                // The tempo text at this offset goes first in the same direction as words, ahead
                // of the metronome.
                EventType.TEMPO -> direction(event, staff, at(offset, EventType.TEMPO_TEXT))
                // Skipped when a tempo shares the offset, because that tempo's direction already
                // carries this text.
                EventType.TEMPO_TEXT -> if (at(offset, EventType.TEMPO) == null) direction(event, staff) else null
                else -> direction(event, staff)
            }
        }
}

/**
 * Gives offset-event pairs in the map's entry order. Events with a grace offset are left out.
 */
private fun EventMap.inBar(types: Set<EventType>, barNum: Int): List<Pair<Fraction, Event>> = events.entries
    .filter { (key, _) -> key.eventType in types && key.eventAddress.barNum == barNum && key.eventAddress.graceOffset == null }
    .map { it.key.eventAddress.offset to it.value }

/**
 * Returns null for any other type, or when a needed parameter is missing or has no MusicXML name.
 */
private fun direction(event: Event, staff: MxmlStaff?, tempoText: Event? = null): MxmlMeasureElement? {
    // A null content gives null, which is how a missing parameter drops the event. Placement stays
    // unset unless it is given.
    fun of(content: MxmlDirectionTypeContent?, placement: String? = null) = content?.let {
        // Only with a tempo text that has text does a words entry go ahead of the content.
        val words = tempoText?.getParam<String>(EventParam.TEXT)?.let { text -> MxmlDirectionType(MxmlWords(text)) }
        MxmlDirection(placement, listOfNotNull(words, MxmlDirectionType(it)), staff)
    }
    return when (event.eventType) {
        // The name is the first half of the dynamicTypes pair whose second half matches the type;
        // a type with no pair writes nothing.
        EventType.DYNAMIC -> of(dynamicTypes.find { it.second == event.getParam<DynamicType>(EventParam.TYPE) }
            ?.let { MxmlDynamics(it.first) })
        EventType.EXPRESSION_TEXT -> of(event.getParam<String>(EventParam.TEXT)?.let { MxmlWords(it) })
        EventType.TEMPO_TEXT -> of(event.getParam<String>(EventParam.TEXT)?.let { MxmlWords(it) }, "above")
        // An end marker writes stop whatever its type. Otherwise only DIMINUENDO gives diminuendo,
        // and any other or missing type gives crescendo. The wedge is placed below only when IS_UP
        // is false; a missing IS_UP places it above.
        EventType.WEDGE -> of(
            if (event.getParam<Boolean>(EventParam.END) == true) MxmlWedge("stop")
            else MxmlWedge(if (event.getParam<WedgeType>(EventParam.TYPE) == WedgeType.DIMINUENDO) "diminuendo" else "crescendo"),
            if (event.getParam<Boolean>(EventParam.IS_UP) == false) "below" else "above"
        )
        EventType.REHEARSAL_MARK -> of(event.getParam<String>(EventParam.TEXT)?.let { MxmlRehearsal(it) })
        EventType.TEMPO -> {
            val beat = event.getParam<Fraction>(EventParam.DURATION) ?: return null
            val bpm = event.getParam<Int>(EventParam.BPM) ?: return null
            // The undotted beat must be in typeNames (1/4 gives quarter), with one beat-unit-dot
            // per dot; a beat outside the table writes nothing.
            typeNames[beat.undot()]?.let {
                of(MxmlMetronome(MxmlBeatUnit(it), List(beat.numDots()) { MxmlBeatUnitDot() }, MxmlPerMinute(bpm)), "above")
            }
        }
        // Written as a harmony element of its own rather than a direction, so it has no staff or
        // placement. An alter of 0 is left out. A missing or unlisted QUALITY falls back to major.
        // The ROOT param, where set, becomes the bass.
        EventType.HARMONY -> event.getParam<Pitch>(EventParam.TONE)?.let { tone ->
            MxmlHarmony(
                MxmlRoot(MxmlRootStep(tone.noteLetter.name), accidentalAlter(tone.accidental).takeIf { it != 0 }?.let { MxmlRootAlter(it) }),
                MxmlKind(harmonyKinds[event.getParam<String>(EventParam.QUALITY) ?: ""] ?: "major"),
                event.getParam<Pitch>(EventParam.ROOT)?.let { bass ->
                    MxmlBass(MxmlBassStep(bass.noteLetter.name), accidentalAlter(bass.accidental).takeIf { it != 0 }?.let { MxmlBassAlter(it) })
                }
            )
        }
        else -> null
    }
}
