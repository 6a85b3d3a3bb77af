/*
 * Shows the export dialog around ExportViewModel. The composable first sets the requested type,
 * then shows the model's file name, the optional all-parts checkbox, and either the destination
 * buttons or a progress bar. Each destination button calls export on the view model. A Complete
 * effect dismisses the dialog, and any other effect shows the failure line. The failure flag lives
 * only in this composable and is set only to true.
 */
package org.pelvidex.ui.export.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvidex.ascore.external.interfaces.ExportDestination
import com.pelvidex.kscore.engine.types.ExportType
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.export.viewmodel.ExportEffect
import org.pelvidex.ui.export.viewmodel.ExportInterface
import org.pelvidex.ui.export.viewmodel.ExportModel
import org.pelvidex.ui.export.viewmodel.ExportViewModel
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.LabelText

/**
 * Exports the score as the type: named as the user types, one file or every part zipped, to the
 * app's export folder, to a file the user picks, or to another app. Closes once done.
 */
@Composable
fun Export(exportType: ExportType, dismiss: () -> Unit) {
    VMView(ExportViewModel::class) { model, iface, effects ->
        val failed = remember { mutableStateOf(false) }
        // Keyed on exportType: the type is pushed to the view model, and then this coroutine keeps
        // collecting effects. A new type restarts both steps.
        LaunchedEffect(exportType) {
            iface.setExportType(exportType)
            effects.collect { if (it is ExportEffect.Complete) dismiss() else failed.value = true }
        }
        // The dialog's dismiss action is passed to DialogTheme, so closing it there uses the same
        // callback as a completed export.
        DialogTheme(dismiss) { modifier -> ExportInternal(modifier, model, iface, failed.value) }
    }
}

@Composable
private fun ExportInternal(modifier: Modifier, model: ExportModel, iface: ExportInterface, failed: Boolean) {
    Column(modifier) {
        LabelText(stringResource(R.string.exporting_as, model.exportType.name))
        OutlinedTextField(model.fileName, iface::setFileName, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.filename)) })
        // A null allParts hides the checkbox entirely; true or false shows it ticked or unticked.
        model.allParts?.let { allParts ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(allParts, { iface.toggleAllParts() })
                Text(stringResource(R.string.export_all_parts))
            }
        }
        // While an export runs, the progress bar replaces the buttons, so a second export cannot
        // be started from this dialog.
        if (model.inProgress) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        } else {
            Row {
                // LOCAL and SHARE pass no uri; only the file-picker path supplies one.
                TextButton({ iface.export(ExportDestination.LOCAL) }) { Text(stringResource(R.string.save)) }
                // The picker is opened with the current file name, and its callback sends the
                // chosen value to export as the EXTERNAL destination's uri.
                SaveFilePicker(model.exportType, { iface.export(ExportDestination.EXTERNAL, it) }) { pick ->
                    TextButton({ pick(model.fileName) }) { Text(stringResource(R.string.export_to_fs)) }
                }
                TextButton({ iface.export(ExportDestination.SHARE) }) { Text(stringResource(R.string.share)) }
            }
        }
        // Set by any effect other than Complete, and it stays shown while the dialog is open.
        if (failed) {
            Text(stringResource(R.string.export_failed))
        }
    }
}
