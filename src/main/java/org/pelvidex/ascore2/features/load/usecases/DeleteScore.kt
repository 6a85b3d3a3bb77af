/*
 * Contract for removing one stored score identified by its file description.
 */
package org.pelvidex.ascore2.features.load.usecases

import unnamed.FileInfo

interface DeleteScore {
    operator fun invoke(fileInfo: FileInfo)
}
