/*
 * Forwards the area-cycling request straight to KScore with no other state changes.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore

class CycleAreaImpl(private val kScore: KScore) : CycleArea {
    override fun invoke() {
        kScore.cycleArea()
    }
}
