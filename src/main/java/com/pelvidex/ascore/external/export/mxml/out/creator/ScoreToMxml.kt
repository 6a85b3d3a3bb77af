/*
 * Builds a MusicXML partwise tree from a score, and createMxmlBytes serializes it after the header
 * as UTF-8. createMxml reads the title, composer and lyricist from events at the score's start,
 * then asks createPart for each part. createPart sets up a PartWriter and writes every bar as a
 * start barline, attributes, the notes with their directions, and an end barline. The PartWriter
 * keeps tie state between the chords of each voice across bars, so a part's bars must be written
 * in order from the first. Durations, which are fractions of a whole note, become whole numbers of
 * divisions chosen per part.
 */
package com.pelvidex.ascore.external.export.mxml.out.creator

import com.pelvidex.ascore.external.export.mxml.`in`.converter.articulationTypes
import com.pelvidex.ascore.external.export.mxml.transposeBy
import com.pelvidex.kscore.engine.core.score.Part
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.VoiceMap
import com.pelvidex.kscore.engine.duration.numDots
import com.pelvidex.kscore.engine.duration.undot
import com.pelvidex.kscore.engine.eventadder.subadders.ChordDecoration
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.pitch.transposeKey
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.Ornament
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import org.apache.commons.math3.fraction.Fraction
import org.apache.commons.math3.util.ArithmeticUtils
import org.pelvidex.ascore2.external.export.mxml.out.MxmlActualNotes
import org.pelvidex.ascore2.external.export.mxml.out.MxmlAlter
import org.pelvidex.ascore2.external.export.mxml.out.MxmlArticulations
import org.pelvidex.ascore2.external.export.mxml.out.MxmlAttributes
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBackup
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBeatType
import org.pelvidex.ascore2.external.export.mxml.out.MxmlBeats
import org.pelvidex.ascore2.external.export.mxml.out.MxmlChord
import org.pelvidex.ascore2.external.export.mxml.out.MxmlChromatic
import org.pelvidex.ascore2.external.export.mxml.out.MxmlCreator
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDiatonic
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDivisions
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDot
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDuration
import org.pelvidex.ascore2.external.export.mxml.out.MxmlFifths
import org.pelvidex.ascore2.external.export.mxml.out.MxmlFingering
import org.pelvidex.ascore2.external.export.mxml.out.MxmlGrace
import org.pelvidex.ascore2.external.export.mxml.out.MxmlIdentification
import org.pelvidex.ascore2.external.export.mxml.out.MxmlInvertedMordent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlKey
import org.pelvidex.ascore2.external.export.mxml.out.MxmlLyric
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMeasure
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMeasureElement
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMordent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNormalNotes
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNotations
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNotationsElement
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNote
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNoteDescriptor
import org.pelvidex.ascore2.external.export.mxml.out.MxmlOctave
import org.pelvidex.ascore2.external.export.mxml.out.MxmlOrnaments
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPart
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPartAbbreviation
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPartList
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPartName
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPitch
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRest
import org.pelvidex.ascore2.external.export.mxml.out.MxmlScorePart
import org.pelvidex.ascore2.external.export.mxml.out.MxmlScorePartwise
import org.pelvidex.ascore2.external.export.mxml.out.MxmlStaff
import org.pelvidex.ascore2.external.export.mxml.out.MxmlStaves
import org.pelvidex.ascore2.external.export.mxml.out.MxmlStep
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTechnical
import org.pelvidex.ascore2.external.export.mxml.out.MxmlText
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTie
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTied
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTime
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTimeModification
import org.pelvidex.ascore2.external.export.mxml.out.MxmlTranspose
import org.pelvidex.ascore2.external.export.mxml.out.MxmlType
import org.pelvidex.ascore2.external.export.mxml.out.MxmlVoice
import org.pelvidex.ascore2.external.export.mxml.out.MxmlWork
import org.pelvidex.ascore2.external.export.mxml.out.MxmlWorkTitle
import org.pelvidex.ascore2.external.export.mxml.out.VERSION
import org.pelvidex.ascore2.external.export.mxml.out.clefToMxml
import org.pelvidex.ascore2.external.export.xml.toNode
import org.pelvidex.ascore2.external.export.xml.toXml

/**
 * createMxmlBytes puts this before the serialized tree, and VERSION fills in the DTD's version.
 */
private const val HEADER = """<?xml version="1.0" encoding="UTF-8" standalone="no"?>
<!DOCTYPE score-partwise PUBLIC "-//Recordare//DTD MusicXML $VERSION Partwise//EN" "http://www.musicxml.org/dtds/partwise.dtd">
"""

/** The written note values MusicXML names. */
internal val typeNames = mapOf(
    Fraction(2) to "breve", Fraction(1) to "whole", Fraction(1, 2) to "half", Fraction(1, 4) to "quarter",
    Fraction(1, 8) to "eighth", Fraction(1, 16) to "16th", Fraction(1, 32) to "32nd", Fraction(1, 64) to "64th",
    Fraction(1, 128) to "128th"
)

/** The score as a MusicXML document, in UTF-8. */
fun createMxmlBytes(score: Score): ByteArray = (HEADER + createMxml(score).toNode().toXml()).toByteArray(Charsets.UTF_8)

/**
 * The score as MusicXML: its title, composer and lyricist, and each part with its instrument's
 * name and transposition, its staves, and per bar its key, time and clef changes, its directions
 * and chord symbols (see directions) and the notes, rests and chords of each voice, with their
 * grace notes, ties, articulations, fingerings, mordents and lyrics, between its barlines (see barline).
 */
fun createMxml(score: Score): MxmlScorePartwise {
    // Returns the text of the event of this type at the score's start address, or null when there
    // is no such event or it has no text.
    fun meta(eventType: EventType): String? = score.getEvent(eventType, eZero())?.getParam(EventParam.TEXT)
    // Only roles that have text get a creator; with neither, identification is left out.
    val creators = listOf("composer" to EventType.COMPOSER, "lyricist" to EventType.LYRICIST)
        .mapNotNull { (type, eventType) -> meta(eventType)?.let { MxmlCreator(type, it) } }
    // Parts are numbered from 1, giving ids P1, P2 and so on. One call yields both a part's list
    // entry and its measures, so the ids always match.
    val parts = score.parts.indices.map { createPart(score, it + 1) }
    return MxmlScorePartwise(
        work = meta(EventType.TITLE)?.let { MxmlWork(MxmlWorkTitle(it)) },
        identification = creators.takeIf { it.isNotEmpty() }?.let { MxmlIdentification(it) },
        defaults = null, partList = MxmlPartList(parts.map { it.first }), parts = parts.map { it.second }
    )
}

private fun createPart(score: Score, partNum: Int): Pair<MxmlScorePart, MxmlPart> {
    // partNum counts from 1.
    val part = score.parts[partNum - 1]
    val id = "P$partNum"
    // The instrument is the PART event at the start address of the part's stave 0.
    val instrument = score.getEvent(EventType.PART, eZero().copy(staveId = StaveId(partNum, 0)))
    // With no instrument or no amount, the transposition is 0. Every pitch, the key and the
    // transpose element are derived from this number.
    val transposition = instrument?.getInt(EventParam.AMOUNT) ?: 0
    // Only the first part gets the score's event map, so tempos, tempo text and rehearsal marks
    // are written once, over that part; every other part gets an empty map.
    val writer = PartWriter(part, divisions(part), transposition, if (partNum == 1) score.eventMap else EventMap())
    // Every part has the score's bar count, with measures numbered from 1. Each measure holds
    // barline with true, the attributes, the notes, then barline with false; null entries are
    // dropped.
    val measures = (1..score.numBars).map { barNum ->
        MxmlMeasure("$barNum", listOfNotNull(barline(score, barNum, true), writer.attributes(score, barNum)) + writer.notes(barNum) +
                listOfNotNull(barline(score, barNum, false)))
    }
    // The name falls back to "Part N", and an empty abbreviation is left out.
    return MxmlScorePart(
        id, MxmlPartName(instrument?.getParam(EventParam.NAME) ?: "Part $partNum"),
        instrument?.getParam<String>(EventParam.ABBREVIATION)?.takeIf { it.isNotEmpty() }?.let { MxmlPartAbbreviation(it) },
        listOf(), listOf()
    ) to MxmlPart(id, measures)
}

/** The divisions of a quarter note that give every duration in the part as a whole number. */
private fun divisions(part: Part): Int {
    // Takes the LCM, starting from 1, of the denominators of every DURATION parameter in every
    // voice of every bar, grace notes included.
    val lcm = part.staves.flatMap { it.bars }.flatMap { it.voiceMaps }.flatMap { it.eventMap.events.values }
        .mapNotNull { it.getParam<Fraction>(EventParam.DURATION)?.denominator }
        .fold(1) { a, b -> ArithmeticUtils.lcm(a, b) }
    // duration multiplies by 4 × divisions, so 4 × divisions must be a multiple of every
    // denominator. With denominators 8 and 12 the LCM is 24 and divisions is 6, so a quaver
    // becomes 3 and a triplet quaver (1/12) becomes 2. With an LCM of 6, which is not a multiple
    // of 4, divisions stays 6, giving 24 per whole note.
    return if (lcm % 4 == 0) lcm / 4 else lcm
}

/**
 * Writes one part's measures; it keeps which voices have a tie running into their next chord.
 * scoreEvents are the score's events it writes as directions: the first part carries them.
 */
private class PartWriter(val part: Part, val divisions: Int, val transposition: Int, val scoreEvents: EventMap) {
    /**
     * Holds (stave, voice) numbers, from 1, of voices whose last written chord starts a tie. That
     * voice's next chord removes the entry and writes the tie's stop. The set lasts as long as the
     * writer, so a tie crosses the barline, but only when bars are written in order.
     */
    private val tiedVoices = mutableSetOf<Pair<Int, Int>>()
    /**
     * Staff numbers, the staves count and clef numbers are written only when the part has more
     * than one stave.
     */
    private val multiStave = part.staves.size > 1

    /**
     * The result is exact by the choice of divisions: with divisions 6, 3/8 gives 3/8 × 24 = 9.
     */
    private fun duration(duration: Fraction) = MxmlDuration(duration.multiply(4 * divisions).toInt())

    /** The attributes the bar starts with, where it changes any (the first bar gives them all). */
    fun attributes(score: Score, barNum: Int): MxmlAttributes? {
        // Bar 1 always writes key, time and a clef per stave, falling back to defaults where the
        // score sets none.
        val first = barNum == 1
        // Uses the key event anywhere in the bar. Bar 1 defaults to 0 sharps; a later bar without
        // a key event writes no key.
        val key = score.eventMap.atBar(EventType.KEY_SIGNATURE, barNum)?.getInt(EventParam.SHARPS)
            ?: if (first) 0 else null
        // For bar 1 with no time signature event, this takes the score's time signature at ez(1),
        // then 4/4.
        val time = score.eventMap.atBar(EventType.TIME_SIGNATURE, barNum)?.let { TimeSignature.fromParams(it.params) }
            ?: if (first) score.getTimeSignature(ez(1)) ?: TimeSignature(4, 4) else null
        // Gives one clef per stave with a clef event in the bar (treble on bar 1 when there is
        // none).
        val clefs = part.staves.mapIndexedNotNull { index, stave ->
            (stave.eventMap.atBar(EventType.CLEF, barNum)?.getParam<ClefType>(EventParam.TYPE)
                ?: if (first) ClefType.TREBLE else null)?.let { clefToMxml(it, if (multiStave) index + 1 else null) }
        }
        // No attributes element is written when the bar changes nothing.
        if (key == null && time == null && clefs.isEmpty()) return null
        return MxmlAttributes(
            divisions = if (first) MxmlDivisions(divisions) else null,
            key = key?.let { MxmlKey(MxmlFifths(transposeKey(it, -transposition))) },
            time = time?.let { MxmlTime(MxmlBeats(it.numerator), MxmlBeatType(it.denominator)) },
            staves = if (first && multiStave) MxmlStaves(part.staves.size) else null,
            clef = clefs,
            transpose = if (first && transposition != 0) {
                // Chromatic is the transposition in semitones; diatonic scales it by 7/12 and
                // rounds. So 7 gives round(4.08) = 4, and -2 gives round(-1.17) = -1.
                MxmlTranspose(MxmlDiatonic(Math.round(transposition * 7 / 12f)), MxmlChromatic(transposition))
            } else null
        )
    }

    /**
     * The bar's voices one after another, with a backup to the bar's start before each but the
     * first; the directions of each stave go before the chords of its first voice.
     */
    fun notes(barNum: Int): List<MxmlMeasureElement> {
        // Voices are written one after another into this list.
        val elements = mutableListOf<MxmlMeasureElement>()
        // position is the end of the last chord written for the previous voice, and is the amount
        // the next voice backs up by.
        var position = Fraction.ZERO
        part.staves.forEachIndexed { staveIndex, stave ->
            stave.bars.getOrNull(barNum - 1)?.voiceMaps?.forEachIndexed { voiceIndex, voiceMap ->
                val chords = voiceMap.chords()
                // return@forEachIndexed leaves only this voice's lambda. An empty voice is skipped
                // with no backup, and position keeps the end of the last voice that was written.
                if (chords.isEmpty()) return@forEachIndexed
                // Each voice but the first written backs up by where the previous voice ended.
                if (position > Fraction.ZERO) elements += MxmlBackup(duration(position))
                position = Fraction.ZERO
                // Only a stave's first voice writes directions, and only stave 1 adds the score
                // events. The window runs from this chord to the next chord; the first chord
                // starts from 0, so marks before it are kept, and the last is open to the bar's
                // end. Chords at 0, 1/4 and 1/2 take [0, 1/4), [1/4, 1/2) and [1/2, end).
                chords.forEachIndexed { index, (offset, chord) ->
                    if (voiceIndex == 0) elements += directions(
                        stave.eventMap, if (staveIndex == 0) scoreEvents else EventMap(), if (multiStave) MxmlStaff(staveIndex + 1) else null,
                        barNum, if (index == 0) Fraction.ZERO else offset, chords.getOrNull(index + 1)?.first
                    )
                    // Grace notes go just before the chord they lead into.
                    elements += graces(voiceMap.eventMap, offset, staveIndex + 1, voiceIndex + 1)
                    elements += notes(voiceMap.eventMap, offset, chord, staveIndex + 1, voiceIndex + 1)
                    // End of this chord; a chord with no duration ends at its own offset.
                    position = offset.add(chord.getParam<Fraction>(EventParam.DURATION) ?: Fraction.ZERO)
                }
            }
        }
        return elements
    }

    /** The notes of the chord (one rest for a rest), the first carrying the chord's decorations. */
    private fun notes(voice: EventMap, offset: Fraction, chord: Event, stave: Int, voiceNum: Int): List<MxmlNote> {
        val length = chord.getParam<Fraction>(EventParam.DURATION) ?: Fraction.ZERO
        // Gives the note value to write and, for a tuplet, its time modification.
        val (written, modification) = writtenValue(length)
        val voiceKey = stave to voiceNum
        // remove returns true only when this voice's previous chord started a tie, so this chord
        // stops it. The entry is cleared even when this chord is a rest.
        val tieStops = tiedVoices.remove(voiceKey)
        fun note(
            descriptor: MxmlNoteDescriptor, inChord: Boolean, tieStarts: Boolean,
            decorations: List<MxmlNotationsElement>, lyrics: List<MxmlLyric> = listOf()
        ): MxmlNote {
            // The tied notations list stop before start.
            val ties = listOfNotNull(MxmlTied("stop").takeIf { tieStops }, MxmlTied("start").takeIf { tieStarts })
            // A note that both stops and starts a tie gets one tie element, start, while its
            // notations hold both tied entries. Voice numbers run four per stave, so stave 2 voice
            // 1 is voice 5.
            return MxmlNote(
                null, if (inChord) MxmlChord() else null, descriptor, duration(length),
                if (tieStarts) MxmlTie("start") else if (tieStops) MxmlTie("stop") else null, null,
                MxmlVoice("${(stave - 1) * 4 + voiceNum}"), typeNames[written.undot()]?.let { MxmlType(it) },
                List(written.numDots()) { MxmlDot() }, modification, staff = if (multiStave) MxmlStaff(stave) else null,
                notations = (ties + decorations).takeIf { it.isNotEmpty() }?.let { MxmlNotations(it) }, lyric = lyrics
            )
        }
        // Pitches come in id order, and the first one carries the decorations.
        val pitches = voice.at(EventType.NOTE, offset).mapNotNull { it.getParam<Pitch>(EventParam.PITCH) }
        // A rest, or a chord with no pitched notes, writes one rest with no tie start, decorations
        // or lyrics.
        if (chord.getParam<DurationType>(EventParam.TYPE) == DurationType.REST || pitches.isEmpty()) {
            return listOf(note(MxmlRest(), false, false, listOf()))
        }
        // A TIE event at the offset ties every note of the chord and marks the voice, so that its
        // next chord stops the tie.
        val tieStarts = voice.at(EventType.TIE, offset).isNotEmpty()
        if (tieStarts) tiedVoices += voiceKey
        // Only the first note carries decorations and lyrics; later notes are flagged as in the
        // chord.
        return pitches.mapIndexed { index, pitch ->
            if (index > 0) note(mxmlPitch(transposeBy(pitch, -transposition)), true, tieStarts, listOf())
            else note(mxmlPitch(transposeBy(pitch, -transposition)), false, tieStarts, decorations(voice, offset, chord), lyrics(voice, offset))
        }
    }

    /** The grace notes before the chord at the offset, in their order; they take no time. */
    private fun graces(voice: EventMap, offset: Fraction, stave: Int, voiceNum: Int): List<MxmlNote> = voice.events.entries
        .filter { (key, _) -> key.eventType == EventType.NOTE && key.eventAddress.offset == offset && key.eventAddress.graceOffset != null }
        .sortedWith(compareBy({ it.key.eventAddress.graceOffset }, { it.key.eventAddress.id }))
        .mapNotNull { (key, event) ->
            val value = voice.events[EventMapKey(EventType.DURATION, key.eventAddress.copy(id = 0))]
                ?.getParam<Fraction>(EventParam.DURATION) ?: Fraction(1, 8)
            // The note value comes from the DURATION event at the grace's address with id 0, or an
            // eighth (1/8) when that is missing. A grace with no pitch is dropped. The others are
            // sorted by grace offset then id, with no duration or tie, and an id above 0 marks a
            // note added to a grace chord.
            event.getParam<Pitch>(EventParam.PITCH)?.let { pitch ->
                MxmlNote(
                    MxmlGrace(), if (key.eventAddress.id > 0) MxmlChord() else null, mxmlPitch(transposeBy(pitch, -transposition)),
                    null, null, null, MxmlVoice("${(stave - 1) * 4 + voiceNum}"), typeNames[value.undot()]?.let { MxmlType(it) },
                    List(value.numDots()) { MxmlDot() }, staff = if (multiStave) MxmlStaff(stave) else null
                )
            }
        }

    /** The chord's lyric for each verse. */
    private fun lyrics(voice: EventMap, offset: Fraction): List<MxmlLyric> = voice.at(EventType.LYRIC, offset).mapNotNull { lyric ->
        lyric.getParam<String>(EventParam.TEXT)?.let { MxmlLyric(lyric.getParam<Int>(EventParam.NUMBER), null, MxmlText(it)) }
    }.sortedBy { it.number }

    /**
     * An articulation is written as the first half of the articulationTypes pair whose second half
     * matches its type; unlisted types are dropped.
     */
    private fun decorations(voice: EventMap, offset: Fraction, chord: Event): List<MxmlNotationsElement> {
        val articulations = voice.at(EventType.ARTICULATION, offset).mapNotNull { event ->
            articulationTypes.find { it.second == event.getParam<ArticulationType>(EventParam.TYPE) }?.first
        }
        // A fingering is the number in its TYPE parameter.
        val fingerings = voice.at(EventType.FINGERING, offset).mapNotNull { it.getParam<Int>(EventParam.TYPE) }
        // Only two ornament types are written: MORDENT as an inverted mordent and LOWER_MORDENT as
        // a mordent. Every other ornament is dropped.
        val ornaments = chord.getParam<ChordDecoration<Ornament>>(EventParam.ORNAMENT)?.items?.toList().orEmpty().mapNotNull {
            when (it.ornamentType) {
                OrnamentType.MORDENT -> MxmlInvertedMordent()
                OrnamentType.LOWER_MORDENT -> MxmlMordent()
                else -> null
            }
        }
        // A group is written only when it has entries, in the order articulations, technical, then
        // ornaments.
        return listOfNotNull(
            articulations.takeIf { it.isNotEmpty() }?.let { MxmlArticulations(it) },
            fingerings.takeIf { it.isNotEmpty() }?.let { list -> MxmlTechnical(list.map { MxmlFingering("$it") }) },
            ornaments.takeIf { it.isNotEmpty() }?.let { MxmlOrnaments(it) }
        )
    }
}

/** The event of the type the map has in the bar, at any offset. */
private fun EventMap.atBar(eventType: EventType, barNum: Int): Event? =
    events.entries.firstOrNull { it.key.eventType == eventType && it.key.eventAddress.barNum == barNum }?.value

/** The events of the type at the offset (grace notes apart), by id. */
private fun EventMap.at(eventType: EventType, offset: Fraction): List<Event> =
    events.entries.filter { (key, _) ->
        key.eventType == eventType && key.eventAddress.offset == offset && key.eventAddress.graceOffset == null
    }.sortedBy { it.key.eventAddress.id }.map { it.value }

/** The voice's chords and rests by offset, grace notes apart. */
private fun VoiceMap.chords(): List<Pair<Fraction, Event>> = eventMap.events.entries
    .filter { it.key.eventType == EventType.DURATION && it.key.eventAddress.graceOffset == null }
    .sortedBy { it.key.eventAddress.offset }.map { it.key.eventAddress.offset to it.value }

/**
 * The note value a duration is written as, and the tuplet that makes it sound that long where it
 * is not a dotted power of two: a duration of a third of one (1/12) is a triplet quaver, three in
 * the time of two.
 */
private fun writtenValue(duration: Fraction): Pair<Fraction, MxmlTimeModification?> {
    // actual is the odd part of the reduced denominator: 1/12 gives 12 / 4 = 3.
    val actual = duration.denominator / Integer.lowestOneBit(duration.denominator)
    // A power-of-two denominator, as in 3/8, is written as is, with no tuplet.
    if (actual == 1) return duration to null
    // normal is the largest power of two below actual: 3 gives 2, 5 gives 4 and 7 gives 4.
    val normal = Integer.highestOneBit(actual - 1)
    // Scales the duration by actual/normal: 1/12 × 3/2 = 1/8, an eighth in a 3:2 triplet, and 1/20
    // × 5/4 = 1/16 in 5:4.
    return duration.multiply(Fraction(actual, normal)) to MxmlTimeModification(MxmlActualNotes(actual), MxmlNormalNotes(normal))
}

/**
 * Natural gives no alter element; the other accidentals give alters from -2 to 2, and the octave
 * is written as stored.
 */
private fun mxmlPitch(pitch: Pitch) = MxmlPitch(
    MxmlStep(pitch.noteLetter.name),
    when (pitch.accidental) {
        Accidental.DOUBLE_FLAT -> MxmlAlter(-2)
        Accidental.FLAT -> MxmlAlter(-1)
        Accidental.NATURAL -> null
        Accidental.SHARP -> MxmlAlter(1)
        Accidental.DOUBLE_SHARP -> MxmlAlter(2)
    },
    MxmlOctave(pitch.octave)
)
