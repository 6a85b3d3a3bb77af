/*
 * Drives the page width panel through four use cases. The range and the current width are read
 * once, when the state is first built. Each change is written and then read back, so the model
 * holds the width the page now has rather than the number that was asked for.
 */
package org.pelvidex.ui.insert.items.pagesize.viewmodel

import com.pelvidex.kscore.engine.types.PageSize
import org.pelvidex.ascore2.features.page.GetPageMinMax
import org.pelvidex.ascore2.features.page.GetPageWidth
import org.pelvidex.ascore2.features.page.SetPageWidth
import org.pelvidex.ascore2.features.page.SetPageWidthPreset
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.pagesize.model.PageSizeModel

/** Sets the page width, as a number or from a paper size; the model shows the width KScore took. */
class PageSizeViewModel(
    private val getPageWidth: GetPageWidth,
    private val getPageMinMax: GetPageMinMax,
    private val setPageWidth: SetPageWidth,
    private val setPageWidthPreset: SetPageWidthPreset
) : InsertViewModel<PageSizeModel, PageSizeInterface>(), PageSizeInterface {

    override suspend fun initState(): Result<PageSizeModel> {
        val (min, max) = getPageMinMax()
        // The step is fixed at 100 layout units, and the range read here is never refreshed.
        return ok(PageSizeModel(min, max, getPageWidth(), 100))
    }

    override fun setPageSize(size: Int) {
        setPageWidth(size)
        // The width is read back instead of copying size into the model.
        update { it.copy(currentSize = getPageWidth()) }
    }

    override fun setPreset(pageSize: PageSize) {
        setPageWidthPreset(pageSize)
        // A preset names a paper size, not a number, so only reading the width back gives the
        // value to show.
        update { it.copy(currentSize = getPageWidth()) }
    }
}
