package com.pelvidex.kscoreandroid.drawingandroid

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.pelvidex.kscore.engine.util.Colour

import kotlin.math.ceil

/**
 * A line of text size pixels high, in the typeface (else the system font family named font),
 * whose intrinsic size is the text's and which draws it from the top left of its bounds.
 */
class TextDrawable(
    private val text: String, color: Colour, size: Int, font: String?, typeface: Typeface?
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = size.toFloat()
        this.color = android.graphics.Color.argb(color.a, color.r, color.g, color.b)
        this.typeface = typeface ?: Typeface.create(font, Typeface.NORMAL)
    }

    override fun getIntrinsicWidth(): Int = ceil(paint.measureText(text)).toInt()

    override fun getIntrinsicHeight(): Int = paint.fontMetricsInt.let { it.descent - it.ascent }

    override fun draw(canvas: Canvas) {
        canvas.drawText(text, bounds.left.toFloat(), bounds.top - paint.fontMetrics.ascent, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
