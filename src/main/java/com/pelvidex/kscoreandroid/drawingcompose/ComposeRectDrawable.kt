/*
 * Draws one rectangle into the Compose scope supplied at draw time, sized by the args' width and
 * height.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

import com.pelvidex.kscore.engine.core.area.factory.RectArgs

/** A rectangle, filled or outlined, in the args' colour. */
class ComposeRectDrawable(private val rectArgs: RectArgs, getDrawScope: () -> DrawScope?) :
    ComposeDrawable(getDrawScope, rectArgs.width, rectArgs.height) {

    override fun draw(drawScope: DrawScope, x: Int, y: Int) {
        // The args' colour is rebuilt channel by channel as a Compose Color.
        val color = rectArgs.color.let { Color(it.r, it.g, it.b, it.a) }
        // An outline is stroked with the args' thickness centred on the edge, so half the stroke
        // lies outside width by height.
        drawScope.drawRect(
            color, Offset(x.toFloat(), y.toFloat()), Size(width.toFloat(), height.toFloat()),
            style = if (rectArgs.filled) Fill else Stroke(rectArgs.thickness.toFloat())
        )
    }
}
