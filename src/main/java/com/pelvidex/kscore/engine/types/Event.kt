package com.pelvidex.kscore.engine.types

/** The event types drawn as a line from a start to an END. */
private val lineTypes = setOf(
    EventType.EXPRESSION_DASH, EventType.GLISSANDO, EventType.OCTAVE, EventType.PEDAL,
    EventType.SLUR, EventType.WEDGE
)

data class Event(val eventType: EventType, val params: Map<EventParam, Any?> = paramMapOf()) {
    /** The TYPE param: which kind of its event type this is (a DynamicType, NavigationType, ...). */
    val subType: Any? get() = params[EventParam.TYPE]

    @Suppress("UNCHECKED_CAST")
    fun <T> getParam(param: EventParam): T? = params[param] as T?

    fun getInt(param: EventParam, default: Int = 0): Int = params[param] as Int? ?: default

    fun isTrue(param: EventParam): Boolean = params[param] == true

    fun addParam(param: EventParam, value: Any?): Event = copy(params = params + (param to value))

    fun isLine(): Boolean = eventType in lineTypes
}

fun paramMapOf(vararg pairs: Pair<EventParam, Any?>): Map<EventParam, Any?> = mapOf(*pairs)

@Suppress("UNCHECKED_CAST")
fun <T> Map<EventParam, Any?>.g(param: EventParam): T? = this[param] as T?
