package org.pelvidex.ui.insert.items.pagesize.model

import org.pelvidex.ui.insert.model.InsertModel

/** The page width and its range, in layout units, changed by [step] at a time. */
data class PageSizeModel(val minSize: Int, val maxSize: Int, val currentSize: Int, val step: Int) : InsertModel()
