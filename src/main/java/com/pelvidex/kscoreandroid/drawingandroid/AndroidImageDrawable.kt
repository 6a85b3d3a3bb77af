package com.pelvidex.kscoreandroid.drawingandroid

import android.graphics.drawable.Drawable

/** A glyph image scaled to width by height. */
class AndroidImageDrawable(override val drawable: Drawable?, width: Int, height: Int) : AndroidDrawable(width, height)
