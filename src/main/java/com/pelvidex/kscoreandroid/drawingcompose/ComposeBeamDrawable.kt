/*
 * Draws a beam as a filled band BEAM_THICKNESS thick, running from the left edge to the right edge
 * of its box and sloping by the up flag.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.representation.BEAM_THICKNESS
import com.pelvidex.kscore.engine.core.area.factory.BeamArgs

class ComposeBeamDrawable(private val up: Boolean, override val width: Int, override val height: Int, private val color: Color = Color.Black, getDrawScope: () -> DrawScope?)
    : ComposeDrawable(getDrawScope, width, height + BEAM_THICKNESS) {

    override fun draw(drawScope: DrawScope, x: Int, y: Int) {
        // With up, y=10 and height=20, the left end starts at 30 and the right end at 10, so the
        // band rises.
        var c1 = FloatCoord(x.toFloat(), if (up) y.toFloat() + height else y.toFloat())
        var c2 = FloatCoord(x.toFloat(), c1.y+BEAM_THICKNESS)
        var c3 = FloatCoord(x.toFloat() + width, if (up) y.toFloat() else y.toFloat() + height)
        var c4 = FloatCoord(x.toFloat() + width, c3.y+BEAM_THICKNESS)
        var path = Path().apply {
            moveTo(c1.x, c1.y)
            lineTo(c3.x, c3.y)
            lineTo(c4.x, c4.y)
            lineTo(c2.x, c2.y)
            lineTo(c1.x, c1.y)
        }
        drawScope.drawPath(path, color)
    }

}

fun composeBeamDrawable(beamArgs: BeamArgs, color: Color = Color.Black, getDrawScope: () -> DrawScope?): ComposeDrawable =
    ComposeBeamDrawable(beamArgs.up, beamArgs.width, beamArgs.height, color, getDrawScope)
