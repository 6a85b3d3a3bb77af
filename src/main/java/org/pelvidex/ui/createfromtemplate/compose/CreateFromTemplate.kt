/*
 * Shows a dialog that lists the score templates held in the view model's state, with one card per
 * template. Tapping a card creates from that template and closes the dialog. The card's other
 * action asks for confirmation before deleting. The outer function only wires the view model's
 * state and interface into the private content function.
 */
package org.pelvidex.ui.createfromtemplate.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.createfromtemplate.model.CreateFromTemplateModel
import org.pelvidex.ui.createfromtemplate.viewmodel.CreateFromTemplateInterface
import org.pelvidex.ui.createfromtemplate.viewmodel.CreateFromTemplateViewModel
import org.pelvidex.ui.load.compose.DeleteConfirmDialog
import org.pelvidex.ui.load.compose.ScoreDetailCard
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.LabelText
import unnamed.FileInfo

@Composable
fun CreateFromTemplate(dismiss: () -> Unit) {
  VMView(CreateFromTemplateViewModel::class) { state, iface, _ ->
    // The view model outlives the dialog, so the list is read anew each time the dialog opens.
    LaunchedEffect(Unit) { iface.refresh() }
    CreateFromTemplateInternal(state = state, iface = iface, dismiss = dismiss)
  }
}

@Composable
private fun CreateFromTemplateInternal(
  state: CreateFromTemplateModel,
  iface: CreateFromTemplateInterface,
  dismiss: () -> Unit
) {
  // DialogTheme supplies the modifier used on the column, so the content takes the dialog's
  // styling.
  DialogTheme { mod ->
    // Template awaiting delete confirmation, if any
    var showConfirm: FileInfo? by remember { mutableStateOf(null) }
    showConfirm?.let { fileInfo ->
      DeleteConfirmDialog(fileInfo, { iface.delete(fileInfo); showConfirm = null }) {
        showConfirm = null
      }
    }
    Column(
      mod
        .fillMaxWidth()
        .fillMaxHeight(0.7f),
      Arrangement.Top,
      Alignment.CenterHorizontally
    ) {
      LabelText(
        stringResource(R.string.new_score_template)
      )
      Gap(weight = 0.5f)
      LazyColumn {
        items(state.templates) { template ->
          ScoreDetailCard(template, {
            // Uses the name of the item the card passes back, and requests the creation before the
            // dialog is dismissed.
            iface.create(it.name)
            dismiss()
          }, { showConfirm = it })
          Gap(0.2f)
        }
      }
    }
  }
}
