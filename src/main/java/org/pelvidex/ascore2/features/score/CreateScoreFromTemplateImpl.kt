/*
 * Loads the named template, drops its FILENAME events and makes the result the score being edited.
 * A template that can't be read gives a failure.
 */
package org.pelvidex.ascore2.features.score

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.saveload.Loader
import org.pelvidex.ascore2.util.failure
import org.pelvidex.ascore2.util.ok
import unnamed.ResourceManager

class CreateScoreFromTemplateImpl(
    private val resourceManager: ResourceManager,
    private val loader: Loader,
    private val kScore: KScore
) : CreateScoreFromTemplate {
    /** The template's file name is dropped, so the new score is not saved over the template. */
    override fun invoke(name: String): Result<Unit> {
        // A load that gives null returns a failure here.
        val score = resourceManager.loadScore(name, FileSource.TEMPLATE)?.let { loader.createScoreFromBytes(it) }
            ?: return failure("Can't read the template $name")
        // Each FILENAME key is deleted in turn from the running map, so a template with none is
        // left unchanged.
        val untitled = score.copy(eventMap = score.eventMap.events.keys.filter { it.eventType == EventType.FILENAME }
            .fold(score.eventMap) { map, key -> map.deleteEvent(key.eventAddress, key.eventType) })
        kScore.setScore(untitled) { _, _, _ -> false }
        return ok(Unit)
    }
}
