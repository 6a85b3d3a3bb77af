/*
 * Forwards the part number to kScore.setSelectedPart, with no range check here.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.KScore

class SelectPartImpl(private val kScore: KScore) : SelectPart {
    override fun invoke(part: Int) {
        kScore.setSelectedPart(part)
    }
}
