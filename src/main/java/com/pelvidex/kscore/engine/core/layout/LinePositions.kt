package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.engine.core.SlicePosition
import com.pelvidex.kscore.engine.types.BarPosition
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.StavePositionFinder
import org.apache.commons.math3.fraction.Fraction

/**
 * The x positions of one stave line, from its left end: every stave of a system shares them.
 * slices holds each bar's slices in offset order; a bar always has one at offset 0.
 */
data class LinePositions(
    override val scoreQuery: ScoreQuery,
    override val staveId: StaveId,
    override val startBars: Int,
    override val endBars: Int,
    val bars: Map<Int, BarPosition>,
    val slices: Map<Int, List<Pair<Fraction, SlicePosition>>>
) : StavePositionFinder {
    override val singlePartMode: Boolean get() = scoreQuery.singlePartMode()
    override val startBar: Int get() = bars.keys.first()
    override val endBar: Int get() = bars.keys.last()

    /**
     * The slice at the address's offset in its bar, or the last one before it; null for a bar not
     * on this line. The stave is not looked at: all staves of a line line up.
     */
    override fun getSlicePosition(eventAddress: EventAddress): SlicePosition? =
        slices[eventAddress.barNum]?.let { bar -> bar.lastOrNull { it.first <= eventAddress.offset } ?: bar.first() }?.second

    /** The bar from its left barline to its right one, whether asked for its start or its end. */
    override fun getBarPosition(barNum: Int, end: Boolean): BarPosition? = bars[barNum]
}
