/*
 * Converts an integer engine coordinate into a Compose float Offset.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.geometry.Offset

import com.pelvidex.kscore.engine.core.area.Coord

fun Coord.toOffset() = Offset(x.toFloat(), y.toFloat())
