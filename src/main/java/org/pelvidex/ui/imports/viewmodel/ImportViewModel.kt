/*
 * Drives the import screen. start runs the startup manager on the IO dispatcher and then reports
 * Complete with no file name. import reads the given uri and turns each progress callback into a
 * new model. Both paths end in a side effect that the screen waits for.
 */
package org.pelvidex.ui.imports.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.pelvidex.ascore2.features.load.usecases.ImportScore
import org.pelvidex.ascore2.features.startup.StartupManager
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.imports.model.ImportModel

/** Imports the file the app was opened with or, opened without one, starts the app up. */
class ImportViewModel(
    private val importScore: ImportScore,
    private val startupManager: StartupManager
) : BaseViewModel<ImportModel, ImportInterface, ImportSideEffect>(), ImportInterface {

    override fun getInterface(): ImportInterface = this

    /**
     * Empty labels and zero progress until the first callback arrives.
     */
    override suspend fun initState() = ImportModel("", "", "", 0f).ok()

    override fun start() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { startupManager.start() }
            sendEffect(ImportSideEffect.Complete(null))
        }
    }

    override fun import(uri: Uri) {
        viewModelScope.launch {
            try {
                val fileName = withContext(Dispatchers.IO) {
                    // The fraction is scaled by 100, for example 0.25 becomes 25, so the model
                    // holds a percentage.
                    importScore(uri) { name, action, subAction, fraction ->
                        update { ImportModel(name, action, subAction, fraction * 100) }
                    }
                }
                sendEffect(ImportSideEffect.Complete(fileName))
            } catch (ex: Exception) {
                sendEffect(ImportSideEffect.Error(ex))
            } finally {
                // Runs after success or failure, so the startup manager learns that the import
                // ended either way.
                startupManager.importEnded()
            }
        }
    }
}
