package com.pelvidex.kscore.engine.core.area.factory

import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.core.representation.TEXT_SIZE
import com.pelvidex.kscore.engine.util.Colour
import com.pelvidex.kscore.engine.util.black

/** The thickness of stave lines, stems and other thin lines. */
const val LINE_THICKNESS = BLOCK_HEIGHT / 10

/** What a DrawableFactory is asked to draw. */
sealed interface DrawableArgs

data class TextArgs(val text: String, val font: String? = null, val size: Int = TEXT_SIZE, val color: Colour = black()) : DrawableArgs

/** A line length long, across or upright; with dashLength, dashes of that length gap apart. */
data class LineArgs(
    val length: Int, val horizontal: Boolean, val thickness: Int = LINE_THICKNESS,
    val dashLength: Int = 0, val gap: Int = 0
) : DrawableArgs

data class RectArgs(
    val width: Int, val height: Int, val filled: Boolean, val color: Colour = black(), val thickness: Int = LINE_THICKNESS
) : DrawableArgs

/** A beam width long whose far end is height higher (up) or lower than its near end. */
data class BeamArgs(val up: Boolean, val width: Int, val height: Int) : DrawableArgs

data class DotArgs(val width: Int, val height: Int) : DrawableArgs

/** A line across a width by height box, rising to the right when up. */
data class DiagonalArgs(val width: Int, val height: Int, val thickness: Int, val up: Boolean) : DrawableArgs

/** The glyph with the key (such as "clef_treble") scaled to the height, keeping its proportions. */
data class ImageArgs(val key: String, val height: Int) : DrawableArgs
