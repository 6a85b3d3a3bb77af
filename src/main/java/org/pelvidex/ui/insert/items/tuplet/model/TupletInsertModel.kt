/*
 * Holds the tuplet insert's numerator bounds, defaulting to 2 through 32.
 */
package org.pelvidex.ui.insert.items.tuplet.model

import org.pelvidex.ui.insert.model.InsertModel

data class TupletInsertModel(
    val minNumerator: Int = 2,
    val maxNumerator : Int = 32,
) : InsertModel()
