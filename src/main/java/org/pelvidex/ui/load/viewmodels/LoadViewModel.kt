/*
 * Lists the scores in the save, autosave and external stores, and loads or deletes one of them. A
 * load first marks the score's name with 0% progress. It then runs the loading on the IO
 * dispatcher, and its callback turns each progress fraction into a percentage in the model. When
 * the loading returns, the loading state is cleared and a Loaded effect is sent.
 */
package org.pelvidex.ui.load.viewmodels

import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.engine.types.FileSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.pelvidex.ascore2.features.load.usecases.DeleteScore
import org.pelvidex.ascore2.features.load.usecases.GetSavedScores
import org.pelvidex.ascore2.features.load.usecases.LoadScore
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import unnamed.FileInfo

/** The stores the load screen has a tab for; templates have a screen of their own. */
private val loadSources = listOf(FileSource.SAVE, FileSource.AUTOSAVE, FileSource.EXTERNAL)

class LoadViewModel(
    private val loadScore: LoadScore,
    private val getSavedScores: GetSavedScores,
    private val deleteScore: DeleteScore
) : BaseViewModel<LoadModel, LoadInterface, LoadEffect>(), LoadInterface {

    override fun getInterface(): LoadInterface = this

    override suspend fun initState() = LoadModel(savedScores()).ok()

    override fun load(fileInfo: FileInfo) {
        update { it.copy(loadingScore = fileInfo.name, progress = ProgressDescr(0f)) }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The fraction is scaled to percent, so a callback with 0.25 shows as 25.
                loadScore(fileInfo.name, fileInfo.fileSource) { _, _, fraction ->
                    update { it.copy(progress = ProgressDescr(fraction * 100)) }
                    false
                }
            }
            // This runs only after withContext has returned, so the cleared state and the Loaded
            // effect both follow the end of loadScore.
            update { it.copy(loadingScore = null, progress = null) }
            sendEffect(LoadEffect.Loaded)
        }
    }

    override fun delete(fileInfo: FileInfo) {
        deleteScore(fileInfo)
        // The list is read again after deleting, so the removed score drops out of its tab.
        update { it.copy(fileNames = savedScores()) }
    }

    // Templates, and any other store not in loadSources, are left out.
    private fun savedScores() = getSavedScores().filterKeys { it in loadSources }
}
