package com.pelvidex.kscore.engine.types

/**
 * main is the part (1-based; 0 for the score level), sub the stave within the part (1-based; 0 for
 * the part level).
 */
data class StaveId(val main: Int, val sub: Int)
