/*
 * Starts inserting a given item, replacing whatever state came before.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.model.InsertItem

interface SelectInsertItem {
    operator fun invoke(item: InsertItem)
}
