/*
 * Makes the described score current, then sets the page width from its paper size, which the score
 * itself does not hold.
 */
package org.pelvidex.ascore2.features.score

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.page.SetPageWidthPresetImpl

class CreateScoreVanilla(private val kScore: KScore) : CreateScore {
    override fun invoke(descriptor: NewScoreDescriptor) {
        kScore.setScore(descriptor.createScore()) { _, _, _ -> false }
        SetPageWidthPresetImpl(kScore)(descriptor.pageSize)
    }
}
