/*
 * Contract that returns stored score files grouped by source, each group a list.
 */
package org.pelvidex.ascore2.features.load.usecases

import com.pelvidex.kscore.engine.types.FileSource
import unnamed.FileInfo

interface GetSavedScores {
    operator fun invoke() : Map<FileSource, List<FileInfo>>
}
