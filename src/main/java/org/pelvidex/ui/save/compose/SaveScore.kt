/*
 * Shows a dialog for saving a score: the user types a title, picks one of three file sources, then
 * saves or cancels. SaveScore gets SaveViewModel state and its interface through VMView and wraps
 * SaveFileInternal in DialogTheme. The title lives only in local Compose state seeded from
 * model.scoreTitle. The chosen source goes out through SaveInterface.setFileSource and comes back
 * as model.source. Saving calls saveInternal first; when an activity is available it then requests
 * a Play in-app review and dismisses once that request fails or the review flow completes.
 */
package org.pelvidex.ui.save.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.android.play.core.review.ReviewManagerFactory
import com.pelvidex.kscore.engine.types.FileSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.pelvidex.ui.LocalActivity
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.base.viewmodel.ViewModelEffect
import org.pelvidex.ui.save.viewmodel.SaveInterface
import org.pelvidex.ui.save.viewmodel.SaveModel
import org.pelvidex.ui.save.viewmodel.SaveViewModel
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.LabelText

@Composable
fun SaveScore(dismiss : () -> Unit)
{
    // The third lambda argument is ignored; only the model and the interface reach the dialog
    // body.
    VMView(SaveViewModel::class){ state, iface, _ ->
        DialogTheme { modifier ->
            SaveFileInternal(modifier, state, iface, dismiss)
        }
    }
}
@Composable
 private fun SaveFileInternal(modifier : Modifier, model : SaveModel, saveInterface : SaveInterface, dismiss : () -> Unit)
{
    val activity = LocalActivity.current
    // The manager is remembered so recomposition does not build a new one; with no activity,
    // reviewManager is null and no review is requested.
    val reviewManager = if (activity != null){
        remember{ReviewManagerFactory.create(activity)}
    } else {
        null
    }

    // remember has no key, so the text is taken from model.scoreTitle once; later changes to
    // scoreTitle do not overwrite what the user typed. In the preview the field starts as "Test".
    val title = remember{mutableStateOf(model.scoreTitle)}
    Column (
        modifier = modifier
            .fillMaxWidth(0.9f)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LabelText(stringResource(R.string.save_score_title))
        Gap(0.5f)
        // Edits stay in local state until the save button hands title.value to saveInternal.
        OutlinedTextField(value = title.value, onValueChange = {title.value = it},
            modifier = Modifier.wrapContentHeight())
        Gap(0.5f)
        // No local copy of the selection is kept, so a radio button moves only after setFileSource
        // leads to a new model.source.
        SourceSelect(model.source, saveInterface::setFileSource)
        Gap(0.5f)
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            // saveInternal runs before the review request, so the score is handed off even if the
            // review step fails.
            Button(
                onClick = {
                    saveInterface.saveInternal(title.value)
                    if (reviewManager != null) {
                        val request = reviewManager.requestReviewFlow()
                        request?.addOnCompleteListener { requestTask ->
                            // A failed request has no review to launch: the dialog just closes.
                            if (!requestTask.isSuccessful) return@addOnCompleteListener dismiss()
                            val reviewInfo = requestTask.getResult()
                            // activity is non-null here because reviewManager is only created when
                            // activity was non-null.
                            val flow = reviewManager.launchReviewFlow(activity!!, reviewInfo)
                            // The dialog closes when the review flow completes, whatever its
                            // outcome.
                            flow.addOnCompleteListener { _ ->
                                dismiss()
                            }
                        }
                    }
                },
                enabled = title.value.isNotEmpty()
            ) {
                Text(stringResource(R.string.save_score))
            }
            // Cancel only dismisses, so any title typed here is dropped without calling
            // saveInternal.
            Button(onClick = { dismiss() }) {
                Text(stringResource(R.string.cancel))
            }
        }

    }
}

/**
 * Renders one radio row for each of SAVE, EXTERNAL and TEMPLATE. A row is selected when source
 * equals its value, and clicking it reports that value through onSelect without changing any state
 * here.
 */
@Composable private fun SourceSelect(source : FileSource, onSelect : (FileSource) -> Unit)
{
    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            RadioButton(selected = source == FileSource.SAVE, onClick = {onSelect(FileSource.SAVE)},
                colors = RadioButtonDefaults.colors(MaterialTheme.colorScheme.onSurface))
            Text(stringResource(R.string.files_in_storage))
        }
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            RadioButton(selected = source == FileSource.EXTERNAL, onClick = {onSelect(FileSource.EXTERNAL)},
                colors = RadioButtonDefaults.colors(MaterialTheme.colorScheme.onSurface))
            Text(stringResource(R.string.files_in_external_storage))
        }
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically){
            RadioButton(selected = source == FileSource.TEMPLATE, onClick = {onSelect(FileSource.TEMPLATE)},
                colors = RadioButtonDefaults.colors(MaterialTheme.colorScheme.onSurface))
            Text(stringResource(R.string.set_template))
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun Preview() {
    // The preview passes a no-op SaveInterface and an empty dismiss lambda, so its buttons do
    // nothing. effectFlow returns a new MutableSharedFlow on each read.
    DialogTheme{SaveFileInternal(Modifier, SaveModel("Test", FileSource.SAVE),
        object : SaveInterface{
            override val effectFlow: SharedFlow<ViewModelEffect>
                get() = MutableSharedFlow()

            override fun saveInternal(title: String) {
            }

            override fun setFileSource(fileSource: FileSource) {
            }

        }) { }}
}
