/*
 * Draws one straight line, across or upright, into the Compose scope fetched at draw time. Its box
 * is length by thickness, turned to match the direction.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.area.factory.LineArgs

/** A line across or upright, solid or, with a dash length, dashed. */
class ComposeLineDrawable(private val lineArgs: LineArgs, private val color: Color = Color.Black, getDrawScope: () -> DrawScope?) :
    ComposeDrawable(
        getDrawScope,
        if (lineArgs.horizontal) lineArgs.length else lineArgs.thickness,
        if (lineArgs.horizontal) lineArgs.thickness else lineArgs.length
    ) {

    override fun draw(drawScope: DrawScope, x: Int, y: Int) {
        // The stroke runs along the middle of the thickness so that it fills the box from x, y: a
        // horizontal line of thickness 4 is centred at y + 2.
        val half = lineArgs.thickness / 2f
        val start = if (lineArgs.horizontal) Offset(x.toFloat(), y + half) else Offset(x + half, y.toFloat())
        // The end lies length further along the same axis.
        val end = if (lineArgs.horizontal) start.copy(x = start.x + lineArgs.length) else start.copy(y = start.y + lineArgs.length)
        // A zero or negative dash length draws a solid line; otherwise dashLength drawn and gap
        // skipped repeat along it.
        val dashes = if (lineArgs.dashLength > 0) {
            PathEffect.dashPathEffect(floatArrayOf(lineArgs.dashLength.toFloat(), lineArgs.gap.toFloat()))
        } else null
        drawScope.drawLine(color, start, end, lineArgs.thickness.toFloat(), pathEffect = dashes)
    }
}
