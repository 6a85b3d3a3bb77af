package org.pelvidex.ascore2.features.score

import com.pelvidex.kscore.api.KScore

class CreateScoreVanilla(private val kScore: KScore) : CreateScore {
    override fun invoke(descriptor: NewScoreDescriptor) {
        kScore.setScore(descriptor.createScore()) { _, _, _ -> false }
    }
}
