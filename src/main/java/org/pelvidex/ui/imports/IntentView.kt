/*
 * Runs the import of a file received through an Android Intent and shows its progress in a dialog.
 * IntentView hosts an ImportViewModel through VMView, starts the import once for the intent's URI,
 * and collects the view model's side effects. Those effects either set an error, set a completed
 * file name, or end the flow through done. While no completion alert is pending, the view model's
 * model is drawn by IntentLayout as a logo, an optional file-name line, the current action and a
 * progress bar.
 */
package org.pelvidex.ui.imports

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.launch
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.block
import org.pelvidex.ui.imports.model.ImportModel
import org.pelvidex.ui.imports.viewmodel.ImportSideEffect
import org.pelvidex.ui.imports.viewmodel.ImportViewModel
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.StandardAlert
import timber.log.Timber

@Composable
private fun IntentLayout(
    model: ImportModel
) {
    DialogTheme { dialogModifier ->
        Box(
            dialogModifier
                .fillMaxWidth()
                .padding(10.dp)
                .background(MaterialTheme.colorScheme.surface)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.logo), contentDescription = "",
                    modifier = Modifier.width(block(3)),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )

                Gap(0.5f)
                // An empty name means there is no file name to show, so the "importing" line and
                // its gap are skipped.
                if (model.name.isNotEmpty()) {
                    val label = stringResource(R.string.importing_file, model.name)
                    Label(label)
                    Gap(0.5f)
                }

                Label(model.action)
                Gap(0.5f)
                // Progress is divided by 100 to fit the indicator's 0 to 1 range; for example, a
                // value of 45 becomes 0.45.
                LinearProgressIndicator(
                    progress = model.progress / 100f,
                    modifier = Modifier.fillMaxWidth()
                )
            }


        }
    }
}

@Composable
fun IntentView(intent: Intent, done: () -> Unit) {

    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(.5f)) {
        VMView(ImportViewModel::class) { modelIn, interfaceIn, effects ->
            val error = remember { mutableStateOf<Exception?>(null) }
            val scope = rememberCoroutineScope()

            // The intent's URI is kept in saveable state, so it survives recreation, and later
            // changes to the intent parameter do not replace it.
            val intentData = rememberSaveable { mutableStateOf(intent.data) }
            val completedFileName = remember {
                mutableStateOf<String?>(null)
            }

            // Keyed on Unit, so collection starts once when this content enters composition. It
            // runs in the remembered scope rather than the effect's own scope, and lives as long
            // as that scope does.
            LaunchedEffect(Unit) {
                scope.launch {
                    effects.collect {
                        when (it) {
                            is ImportSideEffect.Error -> error.value = it.exception
                            is ImportSideEffect.Complete -> {
                                // A completion that carries a file name waits for the user to
                                // acknowledge the confirmation alert, while one without a name
                                // finishes at once.
                                if (it.fileName != null) {
                                    completedFileName.value = it.fileName
                                } else {
                                    done()
                                }

                            }
                        }
                    }
                }
            }
            // The confirmation alert replaces the progress layout. Dismissing it clears the name
            // before calling done.
            completedFileName.value?.let { fileName ->
                val msg = stringResource(id = R.string.file_import_confirm, fileName)
                StandardAlert(
                    text = msg,
                    dismiss = {
                        completedFileName.value = null
                        done()
                    })
            } ?: IntentLayout(modelIn)

            // The error dialog is drawn on top of whichever content is showing. Dismissing it
            // clears the error and ends the flow, and a missing message shows as empty text.
            error.value?.let { ex ->
                Dialog(onDismissRequest = {
                    error.value = null
                    done()
                }) {
                    Text(text = ex.message ?: "")
                }
            }

            // Keyed on the saved URI, so the import is not restarted by recomposition. A null URI
            // calls start instead of import.
            LaunchedEffect(intentData.value) {
                val data = intentData.value
                Timber.e("Launching $data")
                data?.let { interfaceIn.import(it) } ?: interfaceIn.start()
            }
        }
    }
}

@Composable
private fun Label(text: String, modifier: Modifier = Modifier) {
    // Each label is limited to a single line, so long file names cannot push the progress bar
    // down.
    Text(text, color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp, modifier = modifier, maxLines = 1)
}
