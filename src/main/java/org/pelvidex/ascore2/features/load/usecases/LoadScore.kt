/*
 * Contract for loading a stored score by name and source, with an optional progress callback.
 */
package org.pelvidex.ascore2.features.load.usecases

import com.pelvidex.kscore.engine.types.FileSource

interface LoadScore {
    operator fun invoke(name: String, source: FileSource, progress: (String, String, Float) -> Boolean = { _, _, _ -> false })
}
