package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs

/**
 * Passes width, height, thickness and direction straight through, with the caller's colour.
 */
fun composeDiagonalDrawable(
    dotArgs: DiagonalArgs, color: Color = Color.Black, getDrawScope: () -> DrawScope
): ComposeDrawable =
    ComposeDiagonalDrawable(
        dotArgs.width, dotArgs.height, dotArgs.thickness, dotArgs.up, color, getDrawScope
    )
