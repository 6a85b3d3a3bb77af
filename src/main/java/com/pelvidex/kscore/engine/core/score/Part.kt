package com.pelvidex.kscore.engine.core.score

import com.pelvidex.kscore.engine.map.EventMap

/** One instrument's staves, and its own events (instrument, playback state...) on no stave. */
data class Part(val staves: List<Stave>, val eventMap: EventMap = EventMap()) {
    val numBars: Int get() = staves.maxOfOrNull { it.bars.size } ?: 0
}

fun part(staves: List<Stave>, eventMap: EventMap): Part = Part(staves, eventMap)
