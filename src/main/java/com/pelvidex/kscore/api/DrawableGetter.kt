package com.pelvidex.kscore.api

import android.content.Context
import android.graphics.drawable.Drawable

/** The app's images (drawable resources) by id, each loaded once and then shared. */
class DrawableGetter {
    private val drawables = mutableMapOf<Int, Drawable?>()

    fun getDrawable(context: Context, id: Int): Drawable? = drawables.getOrPut(id) { context.getDrawable(id) }
}
