package org.pelvidex.ascore2.features.ui.usecases

/** Goes back from an item's panel to the chooser of items to insert. */
interface InsertItemMenu {
    operator fun invoke()
}
