/*
 * Turns MusicXML direction and harmony elements into engine events, each placed at the current
 * position (next.offset) of bar 0 in a copied MeasureState; the bar number is set once the measure
 * is finished. convertDirection folds every direction-type of one direction onto the state in
 * document order. Each part goes either on the score or on a staff, with wedges paired across
 * measures through attributes.openWedges. convertHarmony and pitchOf build a Pitch from a step and
 * an alter, using accidentalAlter in reverse, and look chord kinds up in harmonyKinds by value.
 */
package com.pelvidex.ascore.external.export.mxml.`in`.converter

import com.pelvidex.ascore.external.export.mxml.out.creator.typeNames
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.WedgeType
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDirection
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDynamics
import org.pelvidex.ascore2.external.export.mxml.out.MxmlDynamicsComponent
import org.pelvidex.ascore2.external.export.mxml.out.MxmlF
import org.pelvidex.ascore2.external.export.mxml.out.MxmlFf
import org.pelvidex.ascore2.external.export.mxml.out.MxmlFff
import org.pelvidex.ascore2.external.export.mxml.out.MxmlFp
import org.pelvidex.ascore2.external.export.mxml.out.MxmlHarmony
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMetronome
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMf
import org.pelvidex.ascore2.external.export.mxml.out.MxmlMp
import org.pelvidex.ascore2.external.export.mxml.out.MxmlP
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPp
import org.pelvidex.ascore2.external.export.mxml.out.MxmlPpp
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRehearsal
import org.pelvidex.ascore2.external.export.mxml.out.MxmlSffz
import org.pelvidex.ascore2.external.export.mxml.out.MxmlSfp
import org.pelvidex.ascore2.external.export.mxml.out.MxmlSfz
import org.pelvidex.ascore2.external.export.mxml.out.MxmlWedge
import org.pelvidex.ascore2.external.export.mxml.out.MxmlWords

/**
 * The engine's dynamic for each MusicXML one, as an element of its class (they hold no values);
 * the export reads it the other way.
 */
internal val dynamicTypes: List<Pair<MxmlDynamicsComponent, DynamicType>> = listOf(
    MxmlPpp() to DynamicType.MOLTO_PIANISSIMO, MxmlPp() to DynamicType.PIANISSIMO, MxmlP() to DynamicType.PIANO,
    MxmlMp() to DynamicType.MEZZO_PIANO, MxmlMf() to DynamicType.MEZZO_FORTE, MxmlF() to DynamicType.FORTE,
    MxmlFf() to DynamicType.FORTISSIMO, MxmlFff() to DynamicType.MOLTO_FORTISSIMO, MxmlSfz() to DynamicType.SFORZANDO,
    MxmlSffz() to DynamicType.SFORZANDISSIMO, MxmlFp() to DynamicType.FORTE_PIANO, MxmlSfp() to DynamicType.SFORZANDO_PIANO
)

/** The MusicXML harmony kind of each chord quality the engine knows (see harmonyQualities). */
internal val harmonyKinds: Map<String, String> = mapOf(
    "" to "major", "m" to "minor", "7" to "dominant", "maj7" to "major-seventh", "m7" to "minor-seventh",
    "dim" to "diminished", "dim7" to "diminished-seventh", "m7b5" to "half-diminished", "aug" to "augmented",
    "sus2" to "suspended-second", "sus4" to "suspended-fourth", "6" to "major-sixth", "9" to "dominant-ninth"
)

/**
 * The measure with the direction's marks added where the next note starts: dynamics, wedges and
 * words on its staff, tempo and rehearsal marks on the score; words given with a metronome mark
 * are the tempo's text. A wedge's stop ends the wedge its
 * staff has open, which may have started in an earlier measure.
 */
internal fun convertDirection(direction: MxmlDirection, measureState: MeasureState): MeasureState {
    // A direction that names no staff goes on staff 1.
    val staff = direction.staff?.num ?: 1
    // The base address for staff marks is bar 0 at the current position on stave (0, staff); only
    // upDown varies later.
    val onStaff = ez(0, measureState.next.offset).copy(staveId = StaveId(0, staff))
    // upDown defaults to 0. Wedges placed below pass 1, so above and below wedges at one spot get
    // different addresses.
    fun MeasureState.onStaff(event: Event, upDown: Int = 0) = copy(staveEvents = staveEvents.putEvent(onStaff.copy(upDown = upDown), event))
    // Score marks carry no stave, only the bar-0 offset.
    fun MeasureState.onScore(event: Event) = copy(scoreEvents = scoreEvents.putEvent(ez(0, next.offset), event))
    // Each content is folded onto the state the previous one returned, so a direction holding
    // several marks adds all of them.
    return direction.directionType.map { it.content }.fold(measureState) { state, content ->
        when (content) {
            is MxmlDynamics -> dynamicTypes.find { it.first.javaClass == content.component.javaClass }
                ?.let { state.onStaff(Event(EventType.DYNAMIC, paramMapOf(EventParam.TYPE to it.second))) } ?: state
            is MxmlWords -> if (direction.directionType.any { it.content is MxmlMetronome }) {
                // Words become tempo text whenever the same direction holds a metronome anywhere,
                // before or after the words.
                state.onScore(Event(EventType.TEMPO_TEXT, paramMapOf(EventParam.TEXT to content.text)))
            } else state.onStaff(Event(EventType.EXPRESSION_TEXT, paramMapOf(EventParam.TEXT to content.text)))
            is MxmlRehearsal -> state.onScore(Event(EventType.REHEARSAL_MARK, paramMapOf(EventParam.TEXT to content.text)))
            is MxmlMetronome -> typeNames.entries.find { it.value == content.beatUnit.text.trim() }?.let {
                // The beat unit is found by matching its name against typeNames values; the key is
                // the duration, dotted once per beat-unit-dot. An unknown name adds no tempo.
                state.onScore(Event(EventType.TEMPO, paramMapOf(
                    EventParam.DURATION to it.key.dot(content.beatUnitDot.size), EventParam.BPM to content.perMinute.num
                )))
            } ?: state
            is MxmlWedge -> {
                // Open wedges live in the attributes, which carry over between measures, so a stop
                // in a later measure still finds its start.
                val wedges = state.attributes.openWedges
                // Any type other than crescendo or diminuendo, such as stop, reuses the open
                // wedge's params with END set to true; with no wedge open on the staff, params is
                // null and the stop is dropped.
                val params = when (content.type) {
                    "crescendo", "diminuendo" -> paramMapOf(
                        EventParam.TYPE to WedgeType.valueOf(content.type.uppercase()),
                        EventParam.IS_UP to (direction.placement != "below"), EventParam.END to false
                    )
                    else -> wedges[staff]?.plus(EventParam.END to true)
                }
                // A start records its params per staff, replacing any wedge still open there, and
                // a stop removes the entry. Because a stop copies IS_UP from its start, it gets
                // the same upDown as the start.
                params?.let {
                    state.copy(attributes = state.attributes.copy(
                        openWedges = if (it[EventParam.END] == true) wedges - staff else wedges + (staff to it)
                    )).onStaff(Event(EventType.WEDGE, it), if (it[EventParam.IS_UP] == false) 1 else 0)
                } ?: state
            }
            else -> state
        }
    }
}

/** The measure with the chord symbol on its first staff, where the next note starts. */
internal fun convertHarmony(harmony: MxmlHarmony, measureState: MeasureState): MeasureState {
    // A root step that is no note letter drops the whole harmony.
    val tone = pitchOf(harmony.root.rootStep.text, harmony.root.rootAlter?.num) ?: return measureState
    // The quality is found by reverse lookup of the kind; an unknown kind gets "", the key mapped
    // to major. ROOT holds the bass pitch, or null without a bass.
    val event = Event(EventType.HARMONY, paramMapOf(
        EventParam.TONE to tone,
        EventParam.QUALITY to (harmonyKinds.entries.find { it.value == harmony.kind.text.trim() }?.key ?: ""),
        EventParam.ROOT to harmony.bass?.let { pitchOf(it.bassStep.text, it.bassAlter?.num) }
    ))
    // Chord symbols always go on staff 1, whatever staff the harmony names.
    return measureState.copy(staveEvents = measureState.staveEvents.putEvent(
        ez(0, measureState.next.offset).copy(staveId = StaveId(0, 1)), event
    ))
}

/** The pitch a step and alter name, or null where the step is no note letter. */
private fun pitchOf(step: String, alter: Int?): Pitch? = NoteLetter.entries.find { it.name == step.trim() }?.let {
    // A missing alter counts as 0, and an alter that matches no accidental (beyond ±2) falls back
    // to NATURAL.
    Pitch(it, Accidental.entries.find { accidental -> accidentalAlter(accidental) == (alter ?: 0) } ?: Accidental.NATURAL)
}

/** The semitones MusicXML's alter gives the accidental. */
internal fun accidentalAlter(accidental: Accidental): Int = when (accidental) {
    // The when has no else, so a new Accidental entry will not compile until it gets a value here.
    Accidental.DOUBLE_FLAT -> -2
    Accidental.FLAT -> -1
    Accidental.NATURAL -> 0
    Accidental.SHARP -> 1
    Accidental.DOUBLE_SHARP -> 2
}
