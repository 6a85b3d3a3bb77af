/*
 * Renders EditFrame against EditViewModel's interface, offering every ButtonActions value unless
 * the caller passes a narrower action list.
 */
package org.pelvidex.ui.edit.compose

import androidx.compose.runtime.Composable
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel

@Composable
fun DefaultEdit(scale: Float,
                actions: List<ButtonActions> = ButtonActions.values().toList()) {
  // Only the interface argument is used; EditFrame gets an empty trailing block.
  VMView(EditViewModel::class) { _, iface, _ ->
    EditFrame(iface, actions, scale) {}
  }
}
