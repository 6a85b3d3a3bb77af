/*
 * Lets children request a file name, which the next composition opens in the system
 * create-document picker; a chosen uri goes to save.
 */
package org.pelvidex.ui.export.compose

import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

import com.pelvidex.kscore.engine.types.ExportType

import org.pelvidex.ascore2.external.export.extensionOf
import org.pelvidex.ascore2.external.export.mimeTypeOf

@Composable
fun SaveFilePicker(exportType: ExportType, save : (uri : Uri) -> Unit, children : @Composable (onFileName : (String) -> Unit) -> Unit) {
    val state = remember { mutableStateOf<String?>(null) }
    val contract = ActivityResultContracts.CreateDocument(mimeTypeOf(exportType))
    // A cancelled picker returns null, so save is not called.
    val filePickerLauncher = rememberLauncherForActivityResult(contract = contract, onResult = remember(save) { {
            uri -> uri?.let { save(uri) }
    } })
    // Clearing the name after launching keeps later recompositions from opening the picker again.
    state.value?.let { filename ->
        filePickerLauncher.launch(filename)
        state.value = null
    }
    // For example, "song" is stored as "song." followed by the extension for exportType.
    children(remember(state, exportType) { { filename ->
        state.value = "${filename}.${extensionOf(exportType)}"} })
}
