/*
 * A single pitch with its duration, compared and copied as a data class.
 */
package com.pelvidex.kscore.engine.duration

import com.pelvidex.kscore.engine.types.Pitch
import org.apache.commons.math3.fraction.Fraction

data class Note(val duration: Fraction, val pitch: Pitch)
