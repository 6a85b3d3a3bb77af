/*
 * Adds MusicXML notes to the voice maps of a MeasureState, keying each voice by staff number and
 * voice text. A normal note writes one DURATION event for its chord at the current position, then
 * a NOTE event numbered by nextId, and then its tie, decorations and lyrics. The position (next)
 * moves on by the note's length unless the note is marked <chord/>; chordStart remembers where the
 * last note began. Grace notes sit at the same offset with growing graceOffset steps and never
 * move next. Written pitches are moved to sounding pitch by attributes.transpose through
 * transposeBy.
 */
package com.pelvidex.ascore.external.export.mxml.`in`.converter

import com.pelvidex.ascore.external.export.mxml.transposeBy
import com.pelvidex.ascore.external.export.mxml.out.creator.typeNames
import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.eventadder.subadders.ChordDecoration
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Ornament
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.pelvidex.ascore2.external.export.mxml.out.MxmlAccent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlArticulations
import org.pelvidex.ascore2.external.export.mxml.out.MxmlArticulationsElement
import org.pelvidex.ascore2.external.export.mxml.out.MxmlFingering
import org.pelvidex.ascore2.external.export.mxml.out.MxmlInvertedMordent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMordent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNote
import org.pelvidex.ascore2.external.export.mxml.out.MxmlOrnaments
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPitch
import org.pelvidex.ascore2.external.export.mxml.out.MxmlStaccatissimo
import org.pelvidex.ascore2.external.export.mxml.out.MxmlStaccato
import org.pelvidex.ascore2.external.export.mxml.out.MxmlStrongAccent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTechnical
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTenuto
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTied

/**
 * The engine's articulation for each MusicXML one, as an element of its class (they hold no
 * values); the export reads it the other way.
 */
internal val articulationTypes: List<Pair<MxmlArticulationsElement, ArticulationType>> = listOf(
    MxmlAccent() to ArticulationType.ACCENT, MxmlStrongAccent() to ArticulationType.MARCATO,
    MxmlStaccatissimo() to ArticulationType.STACCATISSIMO, MxmlStaccato() to ArticulationType.STACCATO,
    MxmlTenuto() to ArticulationType.TENUTO
)

/**
 * The measure with the note added to its voice: a rest, a chord, or (marked <chord/>) one more
 * note of the chord before it, with its tie, decorations and lyrics (one per verse); or a grace
 * note, which takes no time.
 */
internal fun convertNote(note: MxmlNote, measureState: MeasureState): MeasureState {
    // Grace notes have their own path because they take no time and must not move next.
    if (note.grace != null) return convertGrace(note, measureState)
    // Divisions count per quarter, so the whole-note fraction is duration / (divisions × 4). For
    // example, divisions 2 and duration 3 give 3/8, a dotted quarter. A missing duration gives 0.
    val duration = Fraction(note.duration?.num ?: 0, measureState.attributes.divisions * 4)
    val inChord = note.chord != null
    // A chord note starts where the previous note started (chordStart), because next has already
    // moved past that note.
    val start = if (inChord) measureState.chordStart else measureState.next.offset
    val address = ez(0, start)
    // Staff defaults to 1; the voice text is always present after importMxml's withVoices.
    val voice = (note.staff?.num ?: 1) to note.voice.text
    var map = measureState.voices[voice] ?: EventMap()
    when (val descriptor = note.descriptor) {
        is MxmlPitch -> {
            // Only a chord's first note writes the DURATION event; later chord notes add only NOTE
            // events at the same address.
            if (!inChord) {
                map = map.putEvent(address, Event(EventType.DURATION,
                    paramMapOf(EventParam.DURATION to duration, EventParam.TYPE to DurationType.CHORD)))
            }
            // Transposition turns the written pitch into the sounding pitch the score keeps.
            val pitch = transposeBy(descriptor.toPitch(), measureState.attributes.transpose)
            // With two notes already at this offset, the new note gets id 2, so chord notes are
            // numbered in reading order.
            map = map.putEvent(address.copy(id = nextId(map, EventType.NOTE, address)),
                Event(EventType.NOTE, paramMapOf(EventParam.PITCH to pitch)))
            // A tie is started either by <tie type="start"> or by a <tied type="start"> in the
            // notations.
            if (note.tie?.type == "start" || note.notations?.elements.orEmpty().any { it is MxmlTied && it.type == "start" }) {
                map = map.putEvent(address, Event(EventType.TIE))
            }
            // Chord notes share an address, so their articulations and fingerings pile up on one
            // chord with rising ids.
            map = decorate(map, address, decorations(note))
            note.lyric.forEach { lyric ->
                val verse = lyric.number ?: 1
                // The verse goes in the address's number, so verses at one offset get separate
                // keys; a lyric without a number is verse 1.
                map = map.putEvent(address.copy(number = verse),
                    Event(EventType.LYRIC, paramMapOf(EventParam.TEXT to lyric.text.text, EventParam.NUMBER to verse)))
            }
        }
        else -> if (!inChord) map = map.putEvent(address, rest(duration))
    }
    // chordStart is always set to this note's start; next advances only for notes that are not in
    // a chord. A rest marked <chord/> therefore adds nothing and leaves next alone.
    return measureState.copy(
        voices = measureState.voices + (voice to map), chordStart = start,
        next = if (inChord) measureState.next else measureState.next.copy(offset = start.add(duration))
    )
}

/**
 * The measure with the grace note added before where the next note starts, after the grace notes
 * already there (one marked <chord/> joins the last of them); its length is its written value.
 */
private fun convertGrace(note: MxmlNote, measureState: MeasureState): MeasureState {
    // A grace note without a pitch is ignored.
    val pitch = (note.descriptor as? MxmlPitch)?.toPitch() ?: return measureState
    val voice = (note.staff?.num ?: 1) to note.voice.text
    var map = measureState.voices[voice] ?: EventMap()
    val offset = measureState.next.offset
    // The grace DURATION events already at this offset give the number of grace chords before this
    // one.
    val graces = map.events.keys.count {
        it.eventType == EventType.DURATION && it.eventAddress.offset == offset && it.eventAddress.graceOffset != null
    }
    // A <chord/> on the first grace has nothing to join, so it starts a new grace chord.
    val inChord = note.chord != null && graces > 0
    // The grace offset is index/16. With two graces present, a new grace goes at 2/16 and a chord
    // member at 1/16.
    val address = ez(0, offset).copy(graceOffset = Fraction(if (inChord) graces - 1 else graces, 16))
    if (!inChord) {
        // The written type is looked up in typeNames by name; a missing or unknown type gives 1/8.
        // The length is then dotted once per <dot>.
        val value = typeNames.entries.find { it.value == note.type?.text?.trim() }?.key ?: Fraction(1, 8)
        map = map.putEvent(address, Event(EventType.DURATION,
            paramMapOf(EventParam.DURATION to value.dot(note.dot.size), EventParam.TYPE to DurationType.CHORD)))
    }
    // Grace NOTE ids follow the same count scheme, split by grace offset.
    map = map.putEvent(address.copy(id = nextId(map, EventType.NOTE, address)),
        Event(EventType.NOTE, paramMapOf(EventParam.PITCH to transposeBy(pitch, measureState.attributes.transpose))))
    return measureState.copy(voices = measureState.voices + (voice to map))
}

/**
 * A step that is no NoteLetter name makes valueOf throw. An alter beyond ±2, or no alter, gives
 * NATURAL.
 */
private fun MxmlPitch.toPitch(): Pitch = Pitch(
    NoteLetter.valueOf(step.text.trim()),
    when (alter?.num) {
        -2 -> Accidental.DOUBLE_FLAT
        -1 -> Accidental.FLAT
        1 -> Accidental.SHARP
        2 -> Accidental.DOUBLE_SHARP
        else -> Accidental.NATURAL
    },
    octave.num
)

/**
 * Articulations and fingerings add up over all notations elements, and fingerings that are not
 * integers are dropped. Only the first mordent of an ornaments element counts, and a later
 * ornaments element replaces the earlier ornament.
 */
private fun decorations(note: MxmlNote): ChordDecorationState =
    note.notations?.elements.orEmpty().fold(ChordDecorationState()) { state, element ->
        when (element) {
            is MxmlArticulations -> state.copy(articulations = state.articulations +
                    element.articulations.mapNotNull { mark -> articulationTypes.find { it.first.javaClass == mark.javaClass }?.second })
            is MxmlTechnical -> state.copy(fingerings = state.fingerings +
                    element.elements.filterIsInstance<MxmlFingering>().mapNotNull { it.text.trim().toIntOrNull() })
            is MxmlOrnaments -> element.element.firstNotNullOfOrNull {
                when (it) {
                    // MusicXML's mordent is the lower one; its inverted mordent the upper
                    is MxmlMordent -> OrnamentType.LOWER_MORDENT
                    is MxmlInvertedMordent -> OrnamentType.MORDENT
                }
            }?.let { state.copy(ornament = Ornament(it)) } ?: state
            else -> state
        }
    }

/**
 * The voice with the chord's decorations: an ARTICULATION or FINGERING event for each
 * articulation or finger (told apart by the address's id), the ornament on the chord itself.
 */
private fun decorate(map: EventMap, address: EventAddress, decoration: ChordDecorationState): EventMap {
    // The map is replaced after each put, so every nextId call sees the events added just before
    // it.
    var result = map
    // Each articulation gets the next free ARTICULATION id at the offset, so two marks give ids 0
    // and 1.
    decoration.articulations.forEach {
        result = result.putEvent(address.copy(id = nextId(result, EventType.ARTICULATION, address)),
            Event(EventType.ARTICULATION, paramMapOf(EventParam.TYPE to it)))
    }
    // Fingerings are numbered apart from articulations because nextId counts per event type.
    decoration.fingerings.forEach {
        result = result.putEvent(address.copy(id = nextId(result, EventType.FINGERING, address)),
            Event(EventType.FINGERING, paramMapOf(EventParam.TYPE to it)))
    }
    // The ornament goes into the chord's DURATION event. Without one at the address (a grace
    // address, for example) it is dropped.
    decoration.ornament?.let { ornament ->
        result.events[EventMapKey(EventType.DURATION, address)]?.let {
            result = result.putEvent(address, it.addParam(EventParam.ORNAMENT, ChordDecoration(items = listOf(ornament))))
        }
    }
    return result
}

/** The id for one more event of the type at the address's offset (and grace offset). */
private fun nextId(map: EventMap, eventType: EventType, address: EventAddress): Int = map.events.keys.count {
    // Only type, offset and grace offset are compared, so ids stay dense from 0 as long as no
    // event is removed.
    it.eventType == eventType && it.eventAddress.offset == address.offset && it.eventAddress.graceOffset == address.graceOffset
}
