/*
 * Handles tremolo decorations on chords, keeping the tremolo's beat value as a Fraction under
 * TREMOLO_BEATS through the shared chord-decoration logic of ChordDecorationSubAdder. Nearly every
 * member forwards straight to that interface's default implementation. The added behaviour is in
 * addEvent and setParam, where a tremolo value equal to dZero() becomes a delete of the decoration
 * at that address instead of a stored zero.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.duration.dZero
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.g
import com.pelvidex.kscore.engine.types.paramMapOf

import org.apache.commons.math3.fraction.Fraction

/**
 * A singleton with no state of its own: each call works only on the Score passed in and returns an
 * ASResult holding either a Failure or the resulting Score.
 */
object TremoloSubAdder : ChordDecorationSubAdder<Fraction> {
    override fun addEventRange(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, *>,
        eventAddress: EventAddress,
        endAddress: EventAddress
    ): ASResult<Failure, Score> {
        // Forwards unchanged, so adding a range of tremolos gets no zero check here, unlike a
        // single add.
        return super.addEventRange(score, destination, eventType, params, eventAddress, endAddress)
    }

    override fun deleteEvent(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        params: Map<EventParam, *>,
        eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        return super.deleteEvent(score, destination, eventType, params, eventAddress)
    }

    override fun deleteEventRange(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        eventAddress: EventAddress,
        endAddress: EventAddress
    ): ASResult<Failure, Score> {
        return super.deleteEventRange(score, destination, eventType, eventAddress, endAddress)
    }


    /**
     * The key this decoration reads and writes; getParamVal below reads the same key.
     */
    override val param: EventParam
        get() = EventParam.TREMOLO_BEATS

    override val isUnique
        get() = super.isUnique

    override val addListeners
        get() = super.addListeners

    override val deleteListeners
        get() = super.deleteListeners

    override val rangeListeners: Map<EventType, (Score, EventDestination, EventType, Map<EventParam, *>, EventAddress, EventAddress) -> ASResult<Failure, Score>>
        get() = super.rangeListeners

    /**
     * Reads the tremolo value through the typed g accessor; the result is nullable, so callers
     * must handle a map with no tremolo value.
     */
    override fun getParamVal(params: Map<EventParam, Any?>): Fraction? {
        return params.g(EventParam.TREMOLO_BEATS)
    }

    override fun <U> setParam(
        score: Score
        , destination: EventDestination
        , eventType: EventType
        , param: EventParam
        , value: U
        , eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        // A zero tremolo removes the decoration
        if (value == dZero()) {
            // Calls the interface's deleteEvent directly and passes no params, only the type and
            // address. For example, a value of 1/4 goes on to the normal set below, while the zero
            // value removes the decoration.
            return super.deleteEvent(
                score,
                destination,
                eventType,
                paramMapOf(),
                eventAddress
            )
        } else {
            // A value not equal to dZero() is stored by the shared decoration logic.
            return super.setParam(score, destination, eventType, param, value, eventAddress)

        }
    }

    override fun <T> setParamRange(
        score: Score,
        destination: EventDestination,
        eventType: EventType,
        param: EventParam,
        value: T,
        start: EventAddress,
        end: EventAddress
    ): ASResult<Failure, Score> {
        // Range updates go straight to the shared logic, so a zero value over a range is not
        // turned into deletes here.
        return super.setParamRange(score, destination, eventType, param, value, start, end)
    }


    override fun <T : Any> setDecoration(
        score: Score,
        destination: EventDestination,
        address: EventAddress,
        function: (ChordDecoration<T>) -> ChordDecoration<T>
    ): ASResult<Failure, Score> {
        return super.setDecoration(score, destination, address, function)
    }


    override fun addEvent(score: Score
                          , destination: EventDestination
                          , eventType: EventType
                          , params: Map<EventParam, *>
                          , eventAddress: EventAddress): ASResult<Failure, Score> {
        // Mirrors setParam: adding a tremolo whose beat value equals dZero() becomes a delete at
        // that address, and here the original params are passed through to the delete.
        if (params[EventParam.TREMOLO_BEATS] == dZero()) {
            return super.deleteEvent(score, destination, eventType, params, eventAddress)
        }
        return super.addEvent(score, destination, eventType, params, eventAddress)
    }
}
