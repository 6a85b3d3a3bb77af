/*
 * Declares the segment width panel's actions: set a width, or clear it so that none is set.
 */
package org.pelvidex.ui.insert.items.segmentwidth.viewmodel

import org.pelvidex.ui.insert.items.segmentwidth.model.SegmentWidthModel
import org.pelvidex.ui.insert.model.InsertInterface

interface SegmentWidthInterface : InsertInterface<SegmentWidthModel> {
    fun setSegmentWidth(width: Int)
    fun clearSegmentWidth()
}
