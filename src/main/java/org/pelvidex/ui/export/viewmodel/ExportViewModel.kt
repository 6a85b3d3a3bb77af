/*
 * Keeps the export settings: type, file name, whether all parts are exported, and whether an
 * export is running. Exports and byte writes both go through one helper. That helper takes a
 * snapshot of the model, raises the progress flag, does the work on the IO dispatcher and then
 * reports Complete or Error as an effect.
 */
package org.pelvidex.ui.export.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.pelvidex.ascore.external.interfaces.ExportDestination
import com.pelvidex.kscore.engine.types.ExportType
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.pelvidex.ascore2.features.export.ExportScore
import org.pelvidex.ascore2.features.export.GetExportBytes
import org.pelvidex.ascore2.features.save.GetFileName
import org.pelvidex.ascore2.features.save.GetTitle
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel

class ExportViewModel(
    private val exportScore: ExportScore,
    private val getExportBytes: GetExportBytes,
    private val getFileName: GetFileName,
    private val getTitle: GetTitle
) : BaseViewModel<ExportModel, ExportInterface, ExportEffect>(), ExportInterface {

    override fun getInterface(): ExportInterface = this

    /** Named after the file the score was saved as, else its title. */
    override suspend fun initState() =
        ExportModel(getFileName().ifEmpty { getTitle() }.ifEmpty { "untitled" }, ExportType.PDF, false, false).ok()

    override fun errorEffect(error: Throwable) = ExportEffect.Error

    /**
     * A null allParts counts as false when passed on.
     */
    override fun export(destination: ExportDestination, uri: Uri?) = run { model ->
        exportScore(model.exportType, destination, model.fileName, model.allParts == true, uri)
    }

    override fun getBytes(outputStream: OutputStream) = run { model ->
        getExportBytes(model.exportType, model.fileName, model.allParts == true, outputStream)
    }

    override fun setExportType(exportType: ExportType) = update { it.copy(exportType = exportType) }

    override fun setFileName(name: String) = update { it.copy(fileName = name) }

    /**
     * A null allParts stays null, so toggling never makes the checkbox appear; otherwise true and
     * false swap.
     */
    override fun toggleAllParts() = update { it.copy(allParts = it.allParts?.not()) }

    /** Exporting can take a while (audio above all): it runs off the main thread, with progress shown. */
    private fun run(action: (ExportModel) -> Result<Unit>) {
        // The model is read before launching, so edits made while the export runs do not change
        // it. With no state at all, the call is ignored.
        val model = state.value ?: return
        update { it.copy(inProgress = true) }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { action(model) }
            // The progress flag is cleared before the effect is sent, so the buttons come back
            // whether the export succeeded or failed.
            update { it.copy(inProgress = false) }
            sendEffect(if (result.isSuccess) ExportEffect.Complete else ExportEffect.Error)
        }
    }
}
