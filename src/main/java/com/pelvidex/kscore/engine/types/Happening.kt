/*
 * Describes one event added or removed at an address, with an optional end address and
 * destination; the original address defaults to the event address.
 */
package com.pelvidex.kscore.engine.types

import com.pelvidex.kscore.engine.core.score.ScoreLevelType

data class Happening(
    val eventAddress: EventAddress,
    val event: Event,
    val add: Boolean,
    val endAddress: EventAddress? = null,
    val originalAddress: EventAddress = eventAddress,
    val destination: ScoreLevelType? = null
)
