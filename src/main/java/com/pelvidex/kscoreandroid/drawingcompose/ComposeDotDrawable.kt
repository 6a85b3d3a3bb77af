/*
 * Draws a filled circle centered in its box, with a radius of half the width, so the height only
 * moves the center.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.area.factory.DotArgs

class ComposeDotDrawable(override val width: Int, override val height: Int, private val color: Color = Color.Black, getDrawScope: () -> DrawScope?)
    : ComposeDrawable(getDrawScope, width, height){

    override fun draw(drawScope: DrawScope, x: Int, y: Int) {
        // Integer division floors the center: width 5 at x=0 centers at 2, while the radius stays
        // 2.5.
        val coord = Coord(x + width / 2, y + height / 2)
        drawScope.drawCircle(color, width/2f, coord.toOffset())

    }

}

fun composeDotDrawable(dotArgs: DotArgs, color: Color = Color.Black, getDrawScope: () -> DrawScope?): ComposeDrawable =
    ComposeDotDrawable(dotArgs.width, dotArgs.height, color, getDrawScope)
