package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.area.factory.BeamArgs

/**
 * Colour defaults to black. The draw scope getter is only called when drawing.
 */
fun composeBeamDrawable(beamArgs: BeamArgs, color: Color = Color.Black, getDrawScope: () -> DrawScope?): ComposeDrawable =
    ComposeBeamDrawable(beamArgs.up, beamArgs.width, beamArgs.height, color, getDrawScope)
