package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.area.factory.DotArgs

/**
 * Only width and height come from the args; the colour comes from the caller.
 */
fun composeDotDrawable(dotArgs: DotArgs, color: Color = Color.Black, getDrawScope: () -> DrawScope?): ComposeDrawable =
    ComposeDotDrawable(dotArgs.width, dotArgs.height, color, getDrawScope)
