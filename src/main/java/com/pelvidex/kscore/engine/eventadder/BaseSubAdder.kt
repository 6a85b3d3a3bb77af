package com.pelvidex.kscore.engine.eventadder

import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.core.score.inRange
import com.pelvidex.kscore.engine.eventadder.util.addEventToLevel
import com.pelvidex.kscore.engine.eventadder.util.deleteEventFromLevel
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

/**
 * Adds, deletes and changes the events of its types. By default an event goes to each level of
 * the destination, and the listeners registered for its type run after it on the new score.
 */
interface BaseSubAdder {

    /** True where an event replaces one of its type at its address; else it stacks on a new id. */
    val isUnique: Boolean get() = true

    val addListeners: Map<EventType, (Score, EventDestination, EventType, Map<EventParam, *>, EventAddress) -> ASResult<Failure, Score>>
        get() = mapOf()

    val deleteListeners: Map<EventType, (Score, EventDestination, EventType, Map<EventParam, *>, EventAddress) -> ASResult<Failure, Score>>
        get() = mapOf()

    val rangeListeners: Map<EventType, (Score, EventDestination, EventType, Map<EventParam, *>, EventAddress, EventAddress) -> ASResult<Failure, Score>>
        get() = mapOf()

    fun addEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        val address = if (isUnique) eventAddress else generateSequence(eventAddress) { it.copy(id = it.id + 1) }
            .first { score.getEvent(eventType, it) == null }
        return score.fold(destination.levels) { level ->
            addEventToLevel(this, address, level, Event(eventType, params))
        } then { new ->
            addListeners[eventType]?.invoke(new, destination, eventType, params, address) ?: ok(new)
        }
    }

    /** The event from eventAddress to endAddress: one at each end, the last with END set. */
    fun addEventRange(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress, endAddress: EventAddress
    ): ASResult<Failure, Score> =
        addEvent(score, destination, eventType, params + (EventParam.END to false), eventAddress) then {
            addEvent(it, destination, eventType, params + (EventParam.END to true), endAddress)
        } then { new ->
            rangeListeners[eventType]?.invoke(new, destination, eventType, params, eventAddress, endAddress) ?: ok(new)
        }

    fun deleteEvent(
        score: Score, destination: EventDestination, eventType: EventType,
        params: Map<EventParam, Any?>, eventAddress: EventAddress
    ): ASResult<Failure, Score> {
        if (score.getEvent(eventType, eventAddress) == null) {
            return Left(NotFound("No $eventType at $eventAddress"))
        }
        return score.fold(destination.levels) { level ->
            deleteEventFromLevel(this, eventAddress, level, eventType)
        } then { new ->
            deleteListeners[eventType]?.invoke(new, destination, eventType, params, eventAddress) ?: ok(new)
        }
    }

    /** Deletes every event of the type between the addresses on the stave of eventAddress. */
    fun deleteEventRange(
        score: Score, destination: EventDestination, eventType: EventType,
        eventAddress: EventAddress, endAddress: EventAddress
    ): ASResult<Failure, Score> = score.fold(eventsInRange(score, eventType, eventAddress, endAddress)) { address ->
        deleteEvent(this, destination, eventType, mapOf(), address)
    }

    /** The event at the address with the param changed; NotFound where there is none. */
    fun <T> setParam(
        score: Score, destination: EventDestination, eventType: EventType,
        param: EventParam, value: T, eventAddress: EventAddress
    ): ASResult<Failure, Score> =
        score.getEventAt(eventType, eventAddress).ifNullError { (key, event) ->
            addEvent(score, destination, eventType, event.params + (param to value), key.eventAddress)
        }

    fun <T> setParamRange(
        score: Score, destination: EventDestination, eventType: EventType,
        param: EventParam, value: T, start: EventAddress, end: EventAddress
    ): ASResult<Failure, Score> = score.fold(eventsInRange(score, eventType, start, end)) { address ->
        setParam(this, destination, eventType, param, value, address)
    }
}

private fun eventsInRange(score: Score, eventType: EventType, start: EventAddress, end: EventAddress) =
    score.collateEvents(listOf(eventType))?.keys?.map { it.eventAddress }?.filter {
        it.staveId == start.staveId && inRange(it, start, end)
    } ?: listOf()
