/*
 * Lists the stored files for four sources from the resource manager and returns them as a map
 * keyed by source.
 */
package org.pelvidex.ascore2.features.load.usecases

import com.pelvidex.kscore.engine.types.FileSource
import unnamed.FileInfo
import unnamed.ResourceManager

class GetSavedScoresImpl(private val resourceManager: ResourceManager) : GetSavedScores {

    override fun invoke(): Map<FileSource, List<FileInfo>> {

        // Negating accessTime makes the ascending sortedBy put the most recent access first: times
        // 5 and 9 become -5 and -9, so the file with 9 comes first.
        val saved = resourceManager.getSavedFiles(FileSource.SAVE).sortedBy { it.accessTime * -1 }
        val autosaved = resourceManager.getSavedFiles(FileSource.AUTOSAVE).sortedBy { it.accessTime * -1 }
        val external = resourceManager.getSavedFiles(FileSource.EXTERNAL).sortedBy { it.accessTime * -1 }
        val template = resourceManager.getSavedFiles(FileSource.TEMPLATE).sortedBy { it.accessTime * -1 }
        return mapOf(FileSource.SAVE to saved, FileSource.AUTOSAVE to autosaved,
            FileSource.EXTERNAL to external, FileSource.TEMPLATE to template)
    }
}
