/*
 * Draws a straight stroke diagonally across its box, from bottom-left to top-right when up is set
 * and from top-left to bottom-right otherwise, using the thickness from the diagonal arguments as
 * stroke width.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs

class ComposeDiagonalDrawable(
    override val width: Int, override val height: Int,
    private val thickness: Int, private val up: Boolean, private val color: Color = Color.Black,
    getDrawScope: () -> DrawScope
) : ComposeDrawable(getDrawScope, width, height) {

    override fun draw(drawScope: DrawScope, x: Int, y: Int) {
        // With up, y=5 and height=8, the line runs from y 13 at x to y 5 at x plus width.
        val yOffset1 = if (up) height else 0
        val yOffset2 = if (up) 0 else height
        drawScope.drawLine(
            color,
            Offset(x.toFloat(), y.toFloat() + yOffset1),
            Offset(x.toFloat() + width, y.toFloat() + yOffset2),
            strokeWidth = thickness.toFloat()
        )
    }

}

fun composeDiagonalDrawable(
    diagonalArgs: DiagonalArgs, color: Color = Color.Black, getDrawScope: () -> DrawScope
): ComposeDrawable =
    ComposeDiagonalDrawable(
        diagonalArgs.width, diagonalArgs.height, diagonalArgs.thickness, diagonalArgs.up, color, getDrawScope
    )
