/*
 * Deletes a score by passing the file's name and source to the resource manager.
 */
package org.pelvidex.ascore2.features.load.usecases

import unnamed.FileInfo
import unnamed.ResourceManager

class DeleteScoreImpl(private val resourceManager: ResourceManager) : DeleteScore {

    override fun invoke(fileInfo: FileInfo) {
        resourceManager.deleteScore(fileInfo.name, fileInfo.fileSource)
    }
}
