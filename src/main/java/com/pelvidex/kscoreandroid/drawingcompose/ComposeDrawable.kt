/*
 * Base for Compose drawables: the engine's generic draw checks export and fetches the current
 * DrawScope before passing coordinates to the subclass's draw.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.engine.core.area.KDrawable

abstract class ComposeDrawable(protected val getDrawScope: () -> DrawScope?, override val width: Int, override val height: Int,
                               override val effectiveHeight: Int = height, override val trim: Int = 0,
                               override val export: Boolean = true) : KDrawable {

    override fun draw(x: Int, y: Int, export:Boolean, vararg args: Any?) {
        // Nothing is drawn when exporting a drawable marked non-exportable.
        if ((export && !this.export)) {
            return
        }
        // A null scope draws nothing.
        getDrawScope()?.let {
            draw(it, x, y)
        }
    }

    abstract fun draw(drawScope: DrawScope, x : Int, y : Int)

}
