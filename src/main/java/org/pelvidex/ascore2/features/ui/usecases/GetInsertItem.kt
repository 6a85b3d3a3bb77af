package org.pelvidex.ascore2.features.ui.usecases

import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.ui.model.InsertItem

/** The item being inserted, null when none is. */
interface GetInsertItem {
    operator fun invoke(): StateFlow<InsertItem?>
}
