package com.pelvidex.kscoreandroid.drawingandroid

import android.graphics.drawable.Drawable

/**
 * A null drawable gives zero width and height rather than failing.
 */
class AndroidTextDrawable(override val drawable: Drawable?) :
    AndroidDrawable(drawable?.intrinsicWidth ?: 0, drawable?.intrinsicHeight ?: 0)
