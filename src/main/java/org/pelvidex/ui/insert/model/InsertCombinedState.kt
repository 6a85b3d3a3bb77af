package org.pelvidex.ui.insert.model

import org.pelvidex.ascore2.features.ui.model.InsertItem

/** A panel's own state with the item being inserted; either is null until it is known. */
data class InsertCombinedState<M>(val model: M?, val insertItem: InsertItem?)
