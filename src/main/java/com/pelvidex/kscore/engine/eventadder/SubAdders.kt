/*
 * Routes each event type to the sub-adder that edits it and the single score level its events are
 * kept on; subAdderFor is the entry point for this. The when has no else branch, so a new
 * EventType must be given a branch here for this to compile. Three private objects take
 * BaseSubAdder, UpDownSubAdderIf and LineSubAdderIf with no overrides. PartSubAdder adds a
 * listener that runs after a PART event is stored, and it sends param changes to
 * PlaybackStateSubAdder.
 */
package com.pelvidex.kscore.engine.eventadder

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.ScoreLevelType
import com.pelvidex.kscore.engine.eventadder.subadders.BarSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.BowingSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.BreakSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.HiddenTimeSignatureSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.LineSubAdderIf
import com.pelvidex.kscore.engine.eventadder.subadders.MoveableSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.OrnamentSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.PedalSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.PlaceHolderSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.PlaybackStateSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.StaveSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.TempoSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.TimeSignatureSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.TransposeSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.TremoloSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.TupletSubAdder
import com.pelvidex.kscore.engine.eventadder.subadders.UpDownSubAdderIf
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.EventType.*
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.paramMapOf

/**
 * Uses BaseSubAdder's defaults: unique events, stored on each destination level, with no
 * listeners.
 */
private object DefaultSubAdder : BaseSubAdder

private object UpDownSubAdder : UpDownSubAdderIf

private object LineSubAdder : LineSubAdderIf

/**
 * A part's instrument and playback state. Its params change through PlaybackStateSubAdder (a
 * solo mutes the other parts); a CLEF list gives the part one stave per clef, or, on an
 * instrument change, sets each of its staves' clefs from the change's place.
 */
private object PartSubAdder : BaseSubAdder {
    /**
     * The listener is given the score in which the PART event has already been added.
     */
    override val addListeners: Map<EventType, (Score, EventDestination, EventType, Map<EventParam, *>, EventAddress) -> ASResult<Failure, Score>> =
        mapOf(PART to { score, destination, eventType, params, eventAddress ->
            val clefs = params[EventParam.CLEF] as? List<*>
            // With no CLEF list, the listener returns the score unchanged. Otherwise, take drops
            // any clefs beyond the part's stave count, and staves are numbered from 1. For
            // example, clefs [TREBLE, BASS] on a two-stave part set stave 1 to TREBLE and stave 2
            // to BASS. The fold stops at the first failure.
            when {
                clefs == null -> ok(score)
                // At bar 0, the whole event goes to StaveSubAdder with the same params and
                // address.
                eventAddress.barNum == 0 -> StaveSubAdder.addEvent(score, destination, eventType, params, eventAddress)
                else -> score.fold(clefs.take(score.numStaves(eventAddress.staveId.main)).withIndex()) { (index, clef) ->
                    DefaultSubAdder.addEvent(this, at(ScoreLevelType.STAVE), CLEF, paramMapOf(EventParam.TYPE to clef),
                        eventAddress.copy(staveId = StaveId(eventAddress.staveId.main, index + 1)))
                }
            }
        })

    /**
     * This replaces BaseSubAdder's setParam, which would re-add the event through this object's
     * addEvent and run its listener.
     */
    override fun <T> setParam(
        score: Score, destination: EventDestination, eventType: EventType,
        param: EventParam, value: T, eventAddress: EventAddress
    ): ASResult<Failure, Score> = PlaybackStateSubAdder.setParam(score, destination, eventType, param, value, eventAddress)
}

/**
 * Builds a destination of one level, as every branch below uses.
 */
private fun at(level: ScoreLevelType) = EventDestination(listOf(level))

/** The sub-adder that handles each event type, and the level its events are kept on. */
fun subAdderFor(eventType: EventType): Pair<BaseSubAdder, EventDestination> = when (eventType) {
    // Bowing, ornaments, tremolos and tuplets are kept per voice.
    BOWING -> BowingSubAdder to at(ScoreLevelType.VOICE)
    ORNAMENT -> OrnamentSubAdder to at(ScoreLevelType.VOICE)
    TREMOLO -> TremoloSubAdder to at(ScoreLevelType.VOICE)
    TUPLET -> TupletSubAdder to at(ScoreLevelType.VOICE)
    // Breaks, time signatures and tempo are kept on the score level.
    BREAK -> BreakSubAdder to at(ScoreLevelType.SCORE)
    HIDDEN_TIME_SIGNATURE -> HiddenTimeSignatureSubAdder to at(ScoreLevelType.SCORE)
    TIME_SIGNATURE -> TimeSignatureSubAdder to at(ScoreLevelType.SCORE)
    PEDAL -> PedalSubAdder to at(ScoreLevelType.STAVE)
    PLACE_HOLDER -> PlaceHolderSubAdder to at(ScoreLevelType.BAR)
    PART -> PartSubAdder to at(ScoreLevelType.PART)
    TEMPO -> TempoSubAdder to at(ScoreLevelType.SCORE)
    // These share the UpDown behaviour and are kept per stave.
    DYNAMIC, EXPRESSION_TEXT, FERMATA, PAUSE -> UpDownSubAdder to at(ScoreLevelType.STAVE)
    // These line marks share LineSubAdderIf's behaviour, per stave.
    EXPRESSION_DASH, GLISSANDO, OCTAVE, SLUR, WEDGE -> LineSubAdder to at(ScoreLevelType.STAVE)
    // MoveableSubAdder serves three levels: score-wide text here, harmony per stave, and lyrics
    // and fingering per voice.
    TITLE, SUBTITLE, COMPOSER, LYRICIST, REHEARSAL_MARK, TEMPO_TEXT, NAVIGATION -> MoveableSubAdder to at(ScoreLevelType.SCORE)
    HARMONY -> MoveableSubAdder to at(ScoreLevelType.STAVE)
    LYRIC, FINGERING -> MoveableSubAdder to at(ScoreLevelType.VOICE)
    BAR -> BarSubAdder to at(ScoreLevelType.SCORE)
    TRANSPOSE -> TransposeSubAdder to at(ScoreLevelType.SCORE)
    // The remaining types use the plain defaults, split by level across these three branches.
    FILENAME, KEY_SIGNATURE, REPEAT_BAR, VOLTA -> DefaultSubAdder to at(ScoreLevelType.SCORE)
    BEAM, CLEF, OPTION, STAVE_JOIN -> DefaultSubAdder to at(ScoreLevelType.STAVE)
    ARTICULATION, DURATION, NOTE, TIE -> DefaultSubAdder to at(ScoreLevelType.VOICE)
}
