package org.pelvidex.ui.insert.items.pagemargins.model

import org.pelvidex.ui.insert.model.InsertModel

/** The four margins and the range and step the selectors offer. */
data class PageMarginsModel(
    val left: MarginDescriptor,
    val right: MarginDescriptor,
    val top: MarginDescriptor,
    val bottom: MarginDescriptor,
    val min: Int = 0,
    val max: Int = 500,
    val step: Int = 10
) : InsertModel()
