package org.pelvidex.ascore2.features.page

import com.pelvidex.kscore.engine.types.PageSize

/** The width of a page in layout units. */
interface GetPageWidth {
    operator fun invoke(): Int
}

/** The least and the greatest page width. */
interface GetPageMinMax {
    operator fun invoke(): Pair<Int, Int>
}

interface SetPageWidth {
    operator fun invoke(width: Int)
}

/** Sets the page width that gives a page of the paper size the default note size. */
interface SetPageWidthPreset {
    operator fun invoke(pageSize: PageSize)
}

/** The width of the selected segments (the note spacing), null where none is set. */
interface GetSegmentWidth {
    operator fun invoke(): Int?
}

interface GetSegmentMinMax {
    operator fun invoke(): Pair<Int, Int>
}

/** Sets the segment width; null clears it. */
interface SetSegmentWidth {
    operator fun invoke(width: Int?)
}
