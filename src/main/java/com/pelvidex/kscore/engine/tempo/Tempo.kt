package com.pelvidex.kscore.engine.tempo

import org.apache.commons.math3.fraction.Fraction

/** bpm beats of the given duration a minute. */
data class Tempo(val duration: Fraction, val bpm: Int)
