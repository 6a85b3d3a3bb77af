/*
 * Pairs a duration with its real duration, a duration type and an upstem flag.
 */
package com.pelvidex.kscore.engine.beam

import com.pelvidex.kscore.engine.types.DurationType

import org.apache.commons.math3.fraction.Fraction

data class SimpleDuration(
    val duration: Fraction,
    val realDuration: Fraction,
    val durationType: DurationType,
    val upstem: Boolean
)
