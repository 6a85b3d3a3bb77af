/*
 * The chooser's actions: set the page size from the window, turn to the next page, and pick an
 * item to insert.
 */
package org.pelvidex.ui.insert.choose.viewmodel

import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.base.viewmodel.VMInterface

interface InsertChooseInterface : VMInterface {
    fun setGroupSize(groupSize: GroupSize)
    fun nextPage()
    fun select(item: InsertItem)
}
