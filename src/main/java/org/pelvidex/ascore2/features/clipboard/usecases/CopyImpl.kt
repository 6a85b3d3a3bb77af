/*
 * Asks KScore to copy, then runs the injected ClearSelection action, in that order.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore

class CopyImpl(private val kScore: KScore, private val clearSelection: ClearSelection) : Copy {
    override fun invoke() {
        kScore.copy()
        clearSelection()
    }
}
