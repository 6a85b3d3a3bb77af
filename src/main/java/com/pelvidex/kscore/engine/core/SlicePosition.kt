package com.pelvidex.kscore.engine.core

/** Where a slice (the events at one offset) stands on a line: its start, its margin and its width. */
data class SlicePosition(val start: Int, val xMargin: Int, val width: Int)
