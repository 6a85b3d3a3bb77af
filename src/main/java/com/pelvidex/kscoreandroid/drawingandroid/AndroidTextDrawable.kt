/*
 * Turns text arguments into an Android drawable: the font name is resolved to a file path by the
 * font manager and loaded as a typeface, styled, then handed with the text, color and size to a
 * TextDrawable.
 */
package com.pelvidex.kscoreandroid.drawingandroid

import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.pelvidex.kscore.engine.core.area.factory.TextArgs

import unnamed.DEFAULT_FONT
import unnamed.TextFontManager

/**
 * A null drawable yields zero width and height.
 */
class AndroidTextDrawable(override val drawable: Drawable?) :
    AndroidDrawable(drawable?.intrinsicWidth ?: 0, drawable?.intrinsicHeight ?: 0)

fun androidTextDrawable(textArgs: TextArgs, textFontManager: TextFontManager): AndroidDrawable {
    val fontTypeface = getTypeFace(textArgs.font, textFontManager)
    /**
     * No font path leaves the typeface null.
     */
    val typeface = fontTypeface?.let { Typeface.create(fontTypeface, typefaceStyle(textArgs.font)) }
    return AndroidTextDrawable(TextDrawable(textArgs.text, textArgs.color, textArgs.size, textArgs.font, typeface))
}

private fun getTypeFace(name: String?, textFontManager: TextFontManager) : Typeface?
 = textFontManager.getTextFontPath(name ?: DEFAULT_FONT)?.let { Typeface.createFromFile(it) }

private fun typefaceStyle(name:String?) : Int =
    when (name?.lowercase()) {
        "tempo" -> {
            Typeface.BOLD
        }
        else -> {
            Typeface.NORMAL
        }
    }
