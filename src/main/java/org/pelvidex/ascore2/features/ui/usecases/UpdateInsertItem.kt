/*
 * Rewrites the item being inserted as a function of the current item.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.model.InsertItem

interface UpdateInsertItem {
    operator fun invoke(update: InsertItem.() -> InsertItem)
}
