package org.pelvidex.ascore2.features.file

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.saveload.Loader
import com.pelvidex.kscore.saveload.Saver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.ResourceManager

/** How long the score must stay unchanged before it is saved, in ms. */
private const val QUIET_TIME = 2000L

/**
 * Keeps the score being edited saved in the AUTOSAVE store (the recent files), under its file
 * name, else its title, else "untitled": each time it has stopped changing for a moment.
 */
class AutoSave(
    private val kScore: KScore,
    private val saver: Saver,
    private val resourceManager: ResourceManager,
    private val loader: Loader
) {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    @OptIn(FlowPreview::class)
    fun startAutoSave() {
        coroutineScope.launch {
            kScore.scoreUpdate().filterIsInstance<Score>().debounce(QUIET_TIME).collect { score ->
                // A failed save is only logged: the next change tries again.
                try {
                    val name = kScore.currentFilename.ifEmpty { score.title.orEmpty() }.ifEmpty { "untitled" }
                    resourceManager.saveScore(name, saver.createSaveScore(score), FileSource.AUTOSAVE)
                } catch (ex: Exception) {
                    Timber.e(ex, "Autosave failed")
                }
            }
        }
    }

    /** Makes the most recently autosaved score the one being edited; none if there is none. */
    fun restore() {
        resourceManager.getSavedFiles(FileSource.AUTOSAVE).maxByOrNull { it.accessTime }?.let { file ->
            resourceManager.loadScore(file.name, FileSource.AUTOSAVE)?.let { loader.createScoreFromBytes(it) }
                ?.let { kScore.setScore(it) { _, _, _ -> false } }
        }
    }
}
