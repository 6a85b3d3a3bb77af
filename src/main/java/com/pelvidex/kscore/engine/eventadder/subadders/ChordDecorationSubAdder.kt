package com.pelvidex.kscore.engine.eventadder.subadders

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.ScoreLevelType
import com.pelvidex.kscore.engine.eventadder.ASResult
import com.pelvidex.kscore.engine.eventadder.BaseSubAdder
import com.pelvidex.kscore.engine.eventadder.EventDestination
import com.pelvidex.kscore.engine.eventadder.Failure
import com.pelvidex.kscore.engine.eventadder.ifNullError
import com.pelvidex.kscore.engine.eventadder.util.addEventToLevel
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.paramMapOf

/**
 * A decoration kept on the chord at its address (the DURATION event there), under param, as a
 * ChordDecoration of the values getParamVal reads from an event's params.
 */
interface ChordDecorationSubAdder<T : Any> : BaseSubAdder {
    val param: EventParam

    fun getParamVal(params: Map<EventParam, Any?>): T?

    /** The chord at the address with its decoration changed by function; one left with no items goes. */
    fun <T : Any> setDecoration(
        score: Score, destination: EventDestination, address: EventAddress,
        function: (ChordDecoration<T>) -> ChordDecoration<T>
    ): ASResult<Failure, Score> = score.getEventAt(EventType.DURATION, address).ifNullError { (key, chord) ->
        val decoration = function(chord.getParam(param) ?: ChordDecoration())
        addEventToLevel(
            score, key.eventAddress, ScoreLevelType.VOICE,
            if (decoration.items.none()) Event(chord.eventType, chord.params - param) else chord.addParam(param, decoration)
        )
    }

    /** A unique decoration replaces the chord's; others add to it. */
    override fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> = getParamVal(params).ifNullError { value ->
        setDecoration<T>(score, destination, eventAddress) {
            it.copy(up = params[EventParam.IS_UP] == true,
                items = if (isUnique) listOf(value) else it.items.filter { item -> item != value } + value)
        }
    }

    /** Takes off the value the params give, or the whole decoration where they give none. */
    override fun deleteEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> = setDecoration<T>(score, destination, eventAddress) { decoration ->
        getParamVal(params)?.let { value -> decoration.copy(items = decoration.items.filter { it != value }) }
            ?: ChordDecoration()
    }

    override fun <U> setParam(
        score: Score, destination: EventDestination, eventType: EventType,
        param: EventParam, value: U, eventAddress: EventAddress
    ): ASResult<Failure, Score> = when (param) {
        EventParam.IS_UP -> setDecoration<T>(score, destination, eventAddress) { it.copy(up = value == true) }
        else -> getParamVal(paramMapOf(param to value)).ifNullError { item ->
            setDecoration<T>(score, destination, eventAddress) { it.copy(items = listOf(item)) }
        }
    }
}
