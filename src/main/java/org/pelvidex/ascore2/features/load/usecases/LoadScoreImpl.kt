/*
 * Reads the stored bytes, builds a score from them, and passes it to KScore together with the
 * progress callback.
 */
package org.pelvidex.ascore2.features.load.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.saveload.Loader
import unnamed.ResourceManager

class LoadScoreImpl(private val resourceManager: ResourceManager, private val loader: Loader,
                    private val kScore: KScore
) : LoadScore {

    override fun invoke(name: String, source: FileSource, progress: (String, String, Float) -> Boolean) {
        // If either the bytes or the built score is null, nothing is set and no error is raised.
        resourceManager.loadScore(name, source)?.let { bytes ->
            loader.createScoreFromBytes(bytes)?.let { kScore.setScore(it, progress) }
        }
    }
}
