package com.pelvidex.kscore.engine.core.layout

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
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

/** One draw: what was drawn, where, and the args drawing was given. */
data class Draw(val args: DrawableArgs, val at: Coord, val drawArgs: List<Any?>)

/**
 * A factory for tests: glyphs as wide as they are high, text half its size wide a letter, and
 * every draw of its drawables noted in draws.
 */
class RecordingFactory : DrawableFactory {
    val draws = mutableListOf<Draw>()

    override fun getFont(textType: TextType) = "default"

    override fun getDrawableArea(args: DrawableArgs): Area {
        val (width, height) = when (args) {
            is ImageArgs -> args.height to args.height
            is TextArgs -> args.text.length * args.size / 2 to args.size
            is LineArgs -> if (args.horizontal) args.length to args.thickness else args.thickness to args.length
            is RectArgs -> args.width to args.height
            is BeamArgs -> args.width to args.height
            is DotArgs -> args.width to args.height
            is DiagonalArgs -> args.width to args.height
        }
        return Area(width, height, object : KDrawable {
            override val width = width
            override val height = height
            override val effectiveHeight = height
            override val trim = 0
            override val export = true
            override fun draw(x: Int, y: Int, export: Boolean, vararg args2: Any?) {
                draws += Draw(args, Coord(x, y), args2.toList())
            }
        })
    }

    /** The draws of glyphs with the key. */
    fun glyphs(key: String) = draws.filter { (it.args as? ImageArgs)?.key == key }
}
