package com.pelvidex.ascore.external.export.mxml.`in`.converter

import com.pelvidex.ascore.external.export.mxml.out.creator.RepeatBarDesc
import com.pelvidex.kscore.engine.duration.dZero
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.ez
import org.apache.commons.math3.fraction.Fraction

/**
 * What a part's <attributes> have set so far; it carries over from one measure to the next.
 * clefs, repeatBars and openWedges (the params of the wedge each staff has started and not yet
 * stopped) are by staff number; transpose is in semitones, as the part sounds from how it is written.
 */
data class MeasureAttributes(
    val clefs: Map<Int, ClefType> = mapOf(),
    val timeSignature: TimeSignature? = null,
    val keyFifths: Int = 0,
    val staves: Int = 1,
    val divisions: Int = 1,
    val staffLines: Int = 5,
    val transpose: Int = 0,
    val repeatBars: Map<Int, Pair<Int, RepeatBarDesc>> = mapOf(),
    val openWedges: Map<Int, Map<EventParam, Any?>> = mapOf()
)

/**
 * One measure of a part as it is read. Its events are at addresses within the measure (bar 0):
 * staveEvents on stave (0, staff number), scoreEvents on no stave, and voices by staff number and
 * MusicXML voice. next is where the next note starts; chordStart where the last one did, which a
 * note marked <chord/> shares.
 */
data class MeasureState(
    val attributes: MeasureAttributes,
    val staveEvents: EventMap = EventMap(),
    val scoreEvents: EventMap = EventMap(),
    val next: EventAddress = ez(0),
    val voices: Map<Pair<Int, String>, EventMap> = mapOf(),
    val chordStart: Fraction = dZero()
)
