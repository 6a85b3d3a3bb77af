package com.pelvidex.kscore.engine.core.area

/**
 * Something the platform draws: a glyph, a text, a line... The layout only measures it; drawing
 * happens at a page position, with whatever the platform handed prepareDraw in args.
 */
interface KDrawable {
    val width: Int
    val height: Int

    /** The height the layout stacks the drawable by. */
    val effectiveHeight: Int

    /** Blank margin the drawable's image has at its edges. */
    val trim: Int

    /** False for marks only shown on screen, never printed or exported. */
    val export: Boolean

    /** Draws at (x, y); when export is set, drawables not meant for export draw nothing. */
    fun draw(x: Int, y: Int, export: Boolean, vararg args: Any?)
}
