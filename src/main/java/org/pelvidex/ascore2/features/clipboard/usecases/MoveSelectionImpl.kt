/*
 * Forwards the direction flag unchanged to KScore, which performs the actual selection move.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore

class MoveSelectionImpl (private val kScore: KScore) : MoveSelection {
    override fun invoke(left: Boolean) {
        kScore.moveSelection(left)
    }
}
