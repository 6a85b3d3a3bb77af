package com.pelvidex.kscore.engine.types

import com.pelvidex.kscore.engine.core.SlicePosition

/** The horizontal layout of one line of a stave: which bars it holds and where their contents sit. */
interface StavePositionFinder {
    val scoreQuery: ScoreQuery
    val staveId: StaveId
    val singlePartMode: Boolean
    val startBar: Int
    val endBar: Int

    /** Where the bars' contents start and end on the line. */
    val startBars: Int
    val endBars: Int

    fun getSlicePosition(eventAddress: EventAddress): SlicePosition?

    /** The bar's start, or with end its end (its barline). */
    fun getBarPosition(barNum: Int, end: Boolean = false): BarPosition?
}

data class Geog(val width: Int, val height: Int)

data class BarPosition(val pos: Int, val geog: Geog)
