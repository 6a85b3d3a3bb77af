package com.pelvidex.kscore.engine.types

import com.pelvidex.kscore.engine.duration.dZero
import org.apache.commons.math3.fraction.Fraction

/**
 * Where an event stands: bar (1-based; 0 for the score or a bar's own map), offset within the bar,
 * grace offset for grace notes, stave, voice, up/down (0 above, 1 below), a stacking id (lyric
 * lines) and a number (verse, volta).
 */
data class EventAddress(
    val barNum: Int,
    val offset: Fraction = dZero(),
    val graceOffset: Fraction? = null,
    val staveId: StaveId = StaveId(0, 0),
    val voice: Int = 0,
    val id: Int = 0,
    val upDown: Int = 0,
    val number: Int = 0
) {
    /** The same address n bars earlier. */
    fun dec(n: Int = 1): EventAddress = copy(barNum = barNum - n)

    /** The same address at the score level, on no stave. */
    fun staveless(): EventAddress = copy(staveId = StaveId(0, 0))
}

/** A wildcard offset: the end of the bar, after every event in it. */
val DURATION_WILD: Fraction = com.pelvidex.kscore.engine.duration.dMax()

/** The score-level address of the meta events, the file name and the options. */
fun eZero(): EventAddress = ez(0)

/** An address on no stave, in bar barNum. */
fun ez(barNum: Int, offset: Fraction = dZero()): EventAddress = EventAddress(barNum, offset, staveId = StaveId(0, 0))

/** An address in bar barNum. */
fun ea(barNum: Int, offset: Fraction = dZero()): EventAddress = EventAddress(barNum, offset)
