/*
 * Page and segment width use cases over KScore. A page width goes to KScore as a change from the
 * current one, presets scale the A4 width by paper width, and segment widths are clamped.
 */
package org.pelvidex.ascore2.features.page

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.PageSize

/** KScore keeps the page width within these (see KScore.adjustPageWidth). */
private const val MIN_PAGE_WIDTH = 500
private const val MAX_PAGE_WIDTH = 10000

/** The default page width, which KScore starts with, is that of an A4 page, 210 mm wide. */
private const val A4_PAGE_WIDTH = 2000

/**
 * Paper widths in millimetres, scaled against A4's 210.
 */
private val paperWidthMm = mapOf(
    PageSize.A4 to 210, PageSize.A3 to 297, PageSize.A5 to 148,
    PageSize.LETTER to 216, PageSize.LEGAL to 216, PageSize.TABLOID to 279
)

class GetPageWidthImpl(private val kScore: KScore) : GetPageWidth {
    override fun invoke() = kScore.pageWidth
}

class GetPageMinMaxImpl(private val kScore: KScore) : GetPageMinMax {
    override fun invoke() = MIN_PAGE_WIDTH to MAX_PAGE_WIDTH
}

class SetPageWidthImpl(private val kScore: KScore) : SetPageWidth {
    /**
     * adjustPageWidth takes a change, so asking for 2500 at 2000 passes 500.
     */
    override fun invoke(width: Int) = kScore.adjustPageWidth(width - kScore.pageWidth)
}

class SetPageWidthPresetImpl(private val kScore: KScore) : SetPageWidthPreset {
    /**
     * Integer division truncates: LETTER gives 2000 * 216 / 210 = 2057. A size missing from the
     * map throws.
     */
    override fun invoke(pageSize: PageSize) =
        SetPageWidthImpl(kScore)(A4_PAGE_WIDTH * paperWidthMm.getValue(pageSize) / 210)
}

class GetSegmentWidthImpl(private val kScore: KScore) : GetSegmentWidth {
    override fun invoke() = kScore.segmentWidth
}

class GetSegmentMinMaxImpl(private val kScore: KScore) : GetSegmentMinMax {
    override fun invoke() = MIN_SEGMENT_WIDTH to MAX_SEGMENT_WIDTH
}

class SetSegmentWidthImpl(private val kScore: KScore) : SetSegmentWidth {
    override fun invoke(width: Int?) {
        // Null stays null and clears the width; 600 becomes 500.
        kScore.segmentWidth = width?.coerceIn(MIN_SEGMENT_WIDTH, MAX_SEGMENT_WIDTH)
    }
}

private const val MIN_SEGMENT_WIDTH = 25
private const val MAX_SEGMENT_WIDTH = 500
