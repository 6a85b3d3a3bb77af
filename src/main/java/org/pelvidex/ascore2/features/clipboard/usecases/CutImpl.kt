/*
 * Asks KScore to cut, then runs the injected ClearSelection action, in that order.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore

class CutImpl(private val kScore: KScore, private val clearSelection: ClearSelection) : Cut {
    override fun invoke() {
        kScore.cut()
        clearSelection()
    }
}
