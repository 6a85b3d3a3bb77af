/*
 * Holds the segment width selector's range and the width it shows.
 */
package org.pelvidex.ui.insert.items.segmentwidth.model

import org.pelvidex.ui.insert.model.InsertModel

data class SegmentWidthModel(val min: Int, val max: Int, val current: Int) : InsertModel()
