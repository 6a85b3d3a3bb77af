/*
 * Bundles two maps with an integer numerator and denominator into one value.
 */
package com.pelvidex.kscore.engine.beam

import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.Event

import org.apache.commons.math3.fraction.Fraction

/**
 * Equality and hashCode cover all four fields.
 */
private data class CacheKey(
    val simple: Map<Fraction, SimpleDuration>,
    val user: Map<EventMapKey, Event>,
    val numerator: Int,
    val denominator: Int
)
