/*
 * One duration event: a fractional length tagged with a type, CHORD by default.
 */
package com.pelvidex.kscore.engine.eventadder.duration

import com.pelvidex.kscore.engine.types.DurationType
import org.apache.commons.math3.fraction.Fraction

data class DEvent(val duration: Fraction, val type: DurationType = DurationType.CHORD)
