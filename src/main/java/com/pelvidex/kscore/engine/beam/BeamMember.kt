package com.pelvidex.kscore.engine.beam

import org.apache.commons.math3.fraction.Fraction

/**
 * Part of [Beam]
 * @property offset Start position of the member
 * @property duration The written duration of the member
 * @property realDuration The duration the member actually takes up
 */
data class BeamMember(
    val offset: Fraction,
    val duration: Fraction,
    val realDuration: Fraction
)
