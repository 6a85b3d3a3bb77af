/*
 * Reads the range once at start, and reads the width again after each set. A width of null means
 * none is set, and the selector then shows min.
 */
package org.pelvidex.ui.insert.items.segmentwidth.viewmodel

import org.pelvidex.ascore2.features.page.GetSegmentMinMax
import org.pelvidex.ascore2.features.page.GetSegmentWidth
import org.pelvidex.ascore2.features.page.SetSegmentWidth
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.segmentwidth.model.SegmentWidthModel

/** Sets or clears the segment width; with none set the selector shows the least. */
class SegmentWidthViewModel(
    private val getSegmentWidth: GetSegmentWidth,
    private val getSegmentMinMax: GetSegmentMinMax,
    private val setSegmentWidth: SetSegmentWidth
) : InsertViewModel<SegmentWidthModel, SegmentWidthInterface>(), SegmentWidthInterface {

    override suspend fun initState(): Result<SegmentWidthModel> {
        val (min, max) = getSegmentMinMax()
        // With no width set, current falls back to min; for example, a range of 50 to 300 with
        // none set shows 50.
        return ok(SegmentWidthModel(min, max, getSegmentWidth() ?: min))
    }

    override fun setSegmentWidth(width: Int) {
        setSegmentWidth.invoke(width)
        // The width is read back after writing, and if it comes back null the selector falls back
        // to min.
        update { it.copy(current = getSegmentWidth() ?: it.min) }
    }

    override fun clearSegmentWidth() {
        setSegmentWidth.invoke(null)
        // After clearing there is nothing to read back, so min is shown directly.
        update { it.copy(current = it.min) }
    }
}
