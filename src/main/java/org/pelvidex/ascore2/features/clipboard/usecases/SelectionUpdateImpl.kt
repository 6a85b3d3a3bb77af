/*
 * Returns KScore's selection update flow directly, so collectors must re-read state, since Unit
 * carries nothing.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.flow.Flow

class SelectionUpdateImpl(private val kScore: KScore) : SelectionUpdate {
    override fun invoke(): Flow<Unit> {
        return kScore.selectionUpdate()
    }
}
