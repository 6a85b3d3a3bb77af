/*
 * Holds duration events sorted by their Fraction keys, with a time signature and an offset that
 * defaults to dZero(); toString delegates to eventString.
 */
package com.pelvidex.kscore.engine.eventadder.duration

import com.pelvidex.kscore.engine.duration.dZero
import com.pelvidex.kscore.engine.time.TimeSignature
import org.apache.commons.math3.fraction.Fraction
import java.util.SortedMap

data class DurationMap(val timeSignature: TimeSignature, val map: SortedMap<Fraction, DEvent> =
    sortedMapOf(), val offset: Fraction = dZero()) {
  override fun toString(): String {
    return eventString(this)
  }
}
