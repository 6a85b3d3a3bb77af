package com.pelvidex.kscore.engine.core.area.factory

import com.pelvidex.kscore.engine.core.area.Area

/** The platform's side of the layout: it makes the drawables the areas of a page hold. */
interface DrawableFactory {
    /** An area the size of the drawable the args describe, holding it; null where it can't be made. */
    fun getDrawableArea(args: DrawableArgs): Area?

    fun getFont(textType: TextType): String

    /** Receives what drawing a page needs on the platform (such as its canvas) before the page is drawn. */
    fun prepareDraw(vararg args: Any?) {}
}
