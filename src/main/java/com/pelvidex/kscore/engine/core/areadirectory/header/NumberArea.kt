package com.pelvidex.kscore.engine.core.areadirectory.header

import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.ImageArgs

private val digitKeys = listOf(
    "number_zero", "number_one", "number_two", "number_three", "number_four",
    "number_five", "number_six", "number_seven", "number_eight", "number_nine"
)

/** The number's digits side by side, each height high; null for a negative number or a missing glyph. */
fun numberArea(drawableFactory: DrawableFactory, number: Int, height: Int): Area? =
    number.toString().fold(Area() as Area?) { area, digit ->
        digit.digitToIntOrNull()?.let { drawableFactory.getDrawableArea(ImageArgs(digitKeys[it], height)) }
            ?.let { area?.addRight(it) }
    }
