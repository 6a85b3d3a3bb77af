/*
 * Sets the selection end through KScore within tryResult, returning ok(Unit) when the call
 * completes.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ascore2.util.tryResult

class SetEndSelectionImpl(private val kScore: KScore) : SetEndSelection {
    override fun invoke(location: Location): Result<Unit> {
        return tryResult {
            kScore.setEndSelection(location)
            // Reached only when setEndSelection returns without throwing.
            ok(Unit)
        }
    }
}
