/*
 * Defines what the bar-numbering insert panel can call: the shared insert contract plus one option
 * setter.
 */
package org.pelvidex.ui.insert.items.barnumbering.viewmodel

import org.pelvidex.ui.insert.items.barnumbering.model.BarNumberingModel
import org.pelvidex.ui.insert.model.InsertInterface

interface BarNumberingInterface : InsertInterface<BarNumberingModel> {
    fun setOption(option: Any)
}
