/*
 * Saves the current score under a given name. It records the name as a FILENAME event at eZero()
 * directly on kScore, then again inside action. The score returned by that call is serialized by
 * saver and written through resourceManager to the chosen file source.
 */
package org.pelvidex.ascore2.features.save

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.kscore.saveload.Saver

import org.pelvidex.ascore2.util.action
import unnamed.ResourceManager

class SaveScoreImpl(
    private val kScore: KScore,
    private val saver: Saver,
    private val resourceManager: ResourceManager
) : SaveScore {

    override fun invoke(name: String, fileSource: FileSource): Result<Unit> {
        val param = paramMapOf(Pair(EventParam.TEXT, name))
        kScore.addEvent(EventType.FILENAME, eZero(), param)
        return action(kScore) {
            // The save runs only when addEvent returns a score; a null return skips both
            // serialization and the write.
            addEvent(Event(EventType.FILENAME, param), eZero())?.let { score ->
                val bytes = saver.createSaveScore(score)
                resourceManager.saveScore(name, bytes, fileSource)
            }
        }
    }
}
