/*
 * Holds the decorations gathered for one chord, where empty lists and null values mean that no
 * decoration of that kind is present.
 */
package com.pelvidex.ascore.external.export.mxml.`in`.converter

import com.pelvidex.kscore.engine.types.ArpeggioType
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.BowingType
import com.pelvidex.kscore.engine.types.Ornament
import org.apache.commons.math3.fraction.Fraction

internal data class ChordDecorationState(
    val articulations: Iterable<ArticulationType> = emptyList(),
    val fingerings: Iterable<Int> = emptyList(),
    val tremolo: Fraction? = null,
    val bowing: BowingType? = null,
    val ornament: Ornament? = null,
    val arpeggio: ArpeggioType? = null
)
