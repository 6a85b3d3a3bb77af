/*
 * Contract for saving the score under a name to a file source.
 */
package org.pelvidex.ascore2.features.save

import com.pelvidex.kscore.engine.types.FileSource

interface SaveScore {
    operator fun invoke(name: String, fileSource: FileSource): Result<Unit>
}
