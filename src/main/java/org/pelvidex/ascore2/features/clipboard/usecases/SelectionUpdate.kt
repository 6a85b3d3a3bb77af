/*
 * Declares a Flow of Unit signals, and each emission carries no data itself.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import kotlinx.coroutines.flow.Flow

interface SelectionUpdate {
    operator fun invoke() : Flow<Unit>
}
