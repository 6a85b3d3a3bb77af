/*
 * Declares conversions between event addresses and fractional score offsets, duration arithmetic
 * on addresses, and queries for the score's bar count, last offset and total duration.
 */
package com.pelvidex.kscore.engine.types

import org.apache.commons.math3.fraction.Fraction

interface OffsetLookup {
    fun addressToOffset(address: EventAddress): Fraction
    fun offsetToAddress(offset: Fraction): EventAddress
    fun getDuration(from: EventAddress, to: EventAddress): Fraction
    fun addDuration(address: EventAddress, duration: Fraction): EventAddress
    fun subtractDuration(address: EventAddress, duration: Fraction): EventAddress
    fun getNumBars(): Int
    fun getLastOffset(): Fraction
    fun getTotalDuration(): Fraction
}
