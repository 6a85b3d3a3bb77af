/*
 * Defines a closed set of UI modes: four data classes carry the item or location they work on, and
 * four objects are single shared instances.
 */
package org.pelvidex.ascore2.features.ui.model

import com.pelvidex.kscore.api.Location

/**
 * Because the class is sealed, a when over UIState can cover every mode without an else branch.
 */
sealed class UIState {
    data class Insert(val insertItem: InsertItem) : UIState()
    data class Edit(val editItem: EditItem) : UIState()
    data class InsertDelete(val insertItem: InsertItem) : UIState()
    data class MoveNote(val location: Location) : UIState()
    object Input: UIState()
    object Delete: UIState()
    object Clipboard: UIState()
    object InsertChoose : UIState()
}
