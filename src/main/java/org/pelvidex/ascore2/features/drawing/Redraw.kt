package org.pelvidex.ascore2.features.drawing

/** Asks for the pages to be drawn again; an empty list means every page. */
interface Redraw {
    operator fun invoke(pages: List<Int>)
}
