package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.area.Coord

/**
 * Start, middle and end coordinates
 */
private data class Adjustment(val start: Coord, val mid: Coord, val end: Coord)
