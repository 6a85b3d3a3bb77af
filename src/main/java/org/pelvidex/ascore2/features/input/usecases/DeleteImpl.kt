/*
 * Chooses a delete path by whether KScore has a selection start: it deletes the range and clears
 * the selection, or deletes at the marker.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection

class DeleteImpl(
    private val kScore: KScore,
    private val clearSelection: ClearSelection
) : Delete {
    override fun invoke() {
        if (kScore.startSelect != null) {
            kScore.deleteRange()
            clearSelection()
        } else {
            // With no selection start, deletion at the marker is called with 1.
            kScore.deleteAtMarker(1)
        }
    }
}
