package com.pelvidex.kscoreandroid.drawingcompose

/** A point on the canvas, as Compose paths take it. */
data class FloatCoord(val x: Float, val y: Float)
