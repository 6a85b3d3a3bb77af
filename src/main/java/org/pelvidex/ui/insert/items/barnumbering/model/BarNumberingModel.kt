package org.pelvidex.ui.insert.items.barnumbering.model

import org.pelvidex.ui.insert.model.InsertModel

/** The bar numbering option: BarNumbering.NONE or EVERY_SYSTEM, or an Int, the interval in bars. */
data class BarNumberingModel(val currentOption: Any) : InsertModel()
