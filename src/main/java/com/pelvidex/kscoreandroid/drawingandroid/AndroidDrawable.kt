package com.pelvidex.kscoreandroid.drawingandroid

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

import com.pelvidex.kscore.engine.core.area.KDrawable

/**
 * An Android Drawable drawn width by height on the canvas among the draw args: a Compose
 * DrawScope's, or a plain Canvas. With neither, nothing is drawn.
 */
abstract class AndroidDrawable(override val width: Int, override val height: Int) : KDrawable {
    abstract val drawable: Drawable?
    override val effectiveHeight: Int get() = height
    override val trim: Int get() = 0
    override val export: Boolean get() = true

    override fun draw(x: Int, y: Int, export: Boolean, vararg args: Any?) {
        val canvas = args.firstNotNullOfOrNull { (it as? DrawScope)?.drawContext?.canvas?.nativeCanvas ?: it as? Canvas } ?: return
        drawable?.run {
            setBounds(x, y, x + width, y + height)
            draw(canvas)
        }
    }
}
