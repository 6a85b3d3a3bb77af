/*
 * Shows navigationIds in RowEdit at the caller's scale, with no typeParam or actions.
 */
package org.pelvidex.ui.edit.items.navigation.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.util.navigationIds

@Composable
fun NavigationEdit(scale : Float) {
    RowEdit(navigationIds, scale, 1)
}
