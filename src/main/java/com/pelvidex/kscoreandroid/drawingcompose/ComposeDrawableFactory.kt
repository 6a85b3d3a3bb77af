/*
 * Turns the engine's drawing requests into sized Areas for Android. prepareDraw has to run before
 * a page draws: it stores the DrawScope that the line, rectangle, beam, dot and diagonal drawables
 * read through their lambdas. Those drawables therefore draw into whatever scope is current when
 * they draw, not the one current when they were built. Images instead draw on a canvas found among
 * the draw args.
 */
package com.pelvidex.kscoreandroid.drawingcompose

import android.content.Context
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pelvidex.kscore.api.DrawableGetter
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.KDrawable
import com.pelvidex.kscore.engine.core.area.factory.BeamArgs
import com.pelvidex.kscore.engine.core.area.factory.DiagonalArgs
import com.pelvidex.kscore.engine.core.area.factory.DotArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs
import com.pelvidex.kscore.engine.core.area.factory.LineArgs
import com.pelvidex.kscore.engine.core.area.factory.RectArgs
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscoreandroid.drawingandroid.AndroidImageDrawable
import com.pelvidex.kscoreandroid.drawingandroid.androidTextDrawable
import com.pelvidex.kscoreandroid.imageKeys

import unnamed.DEFAULT_FONT
import unnamed.TextFontManager

/**
 * The Android DrawableFactory: glyphs are the app's images (imageKeys) scaled to the height asked
 * for, text is drawn in the fonts TextFontManager finds, and lines, rectangles, beams, dots and
 * diagonals are drawn into the DrawScope prepareDraw was last given.
 */
class ComposeDrawableFactory(
    private val context: Context,
    private val drawableGetter: DrawableGetter,
    private val textFontManager: TextFontManager
) : DrawableFactory {
    /**
     * Null until prepareDraw finds a DrawScope. The shape drawables' lambdas read it each time
     * they draw.
     */
    private var drawScope: DrawScope? = null

    override fun prepareDraw(vararg args: Any?) {
        // Args without any DrawScope reset it to null. If several are passed, the first one is
        // kept.
        drawScope = args.filterIsInstance<DrawScope>().firstOrNull()
    }

    /**
     * Every text type gets the same font.
     */
    override fun getFont(textType: TextType): String = DEFAULT_FONT

    override fun getDrawableArea(args: DrawableArgs): Area? {
        // An unknown image key, or a key whose drawable cannot be got, leaves this null, so no
        // Area is made.
        val drawable: KDrawable? = when (args) {
            is ImageArgs -> imageKeys[args.key]?.let { drawableGetter.getDrawable(context, it) }?.let {
                // An image without a size of its own is drawn square.
                val width = if (it.intrinsicHeight > 0) it.intrinsicWidth * args.height / it.intrinsicHeight else args.height
                // The width keeps the image's aspect ratio at the height asked for, using integer
                // division: an image of intrinsic size 20 by 40 drawn at height 80 gets width 20 *
                // 80 / 40 = 40.
                AndroidImageDrawable(it, width, args.height)
            }
            is TextArgs -> androidTextDrawable(args, textFontManager)
            is LineArgs -> ComposeLineDrawable(args) { drawScope }
            is RectArgs -> ComposeRectDrawable(args) { drawScope }
            is BeamArgs -> composeBeamDrawable(args) { drawScope }
            is DotArgs -> composeDotDrawable(args) { drawScope }
            is DiagonalArgs -> composeDiagonalDrawable(args) { checkNotNull(drawScope) { "A page is drawn before prepareDraw" } }
        }
        // The Area's height is the drawable's effective height, which for Android images is their
        // full height.
        return drawable?.let { Area(it.width, it.effectiveHeight, it) }
    }
}
