/*
 * Declares the page size panel's actions: set a width in layout units, or choose a preset paper
 * size.
 */
package org.pelvidex.ui.insert.items.pagesize.viewmodel

import com.pelvidex.kscore.engine.types.PageSize
import org.pelvidex.ui.insert.items.pagesize.model.PageSizeModel
import org.pelvidex.ui.insert.model.InsertInterface

interface PageSizeInterface : InsertInterface<PageSizeModel> {
    fun setPageSize(size: Int)
    fun setPreset(pageSize: PageSize)
}
