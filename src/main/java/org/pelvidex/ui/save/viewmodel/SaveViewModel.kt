/*
 * Keeps the save screen's title and file source in a SaveModel and saves the score through
 * SaveScore using the model's current source. The title prefers the file name and falls back to
 * the score title, both at start and on each score update. setFileSource only changes state, and
 * saveInternal reads it later, so the last source set is the one used.
 */
package org.pelvidex.ui.save.viewmodel

import androidx.lifecycle.viewModelScope

import com.pelvidex.kscore.engine.types.FileSource

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.pelvidex.ascore2.features.save.GetFileName
import org.pelvidex.ascore2.features.save.GetTitle
import org.pelvidex.ascore2.features.save.SaveScore
import org.pelvidex.ascore2.features.score.ScoreUpdate
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

class SaveViewModel(
    val getTitle: GetTitle,
    val getFileName: GetFileName,
    private val saveScore: SaveScore,
    private val scoreUpdate: ScoreUpdate
) :
    BaseViewModel<SaveModel, SaveInterface, VMSideEffect>(),
    SaveInterface {

    init {
        viewModelScope.launch {
            scoreUpdate().collectLatest {
                update {
                    it.copy(
                        scoreTitle = getFileName()
                            ?: getTitle()
                    )
                }
            }
        }
    }

    override fun getInterface(): SaveInterface {
        return this
    }

    override suspend fun initState() =
        SaveModel(getFileName() ?: getTitle(), FileSource.SAVE).ok()

    override fun saveInternal(name: String) {
        // An empty name is ignored and no save is attempted.
        if (name.isNotEmpty()) {
            receiveAction { model ->
                saveScore(name, model.source).map { model }
            }
        }
    }

    override fun setFileSource(source: FileSource) {
        update { it.copy(source = source) }
    }

}
