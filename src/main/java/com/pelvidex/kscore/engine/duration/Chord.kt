/*
 * A chord's duration paired with its notes, with data-class equality.
 */
package com.pelvidex.kscore.engine.duration

import org.apache.commons.math3.fraction.Fraction

data class Chord(val duration: Fraction, val notes: List<Note>)
