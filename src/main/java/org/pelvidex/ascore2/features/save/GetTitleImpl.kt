/*
 * Returns the loaded score's title, or an empty string when kScore has no score.
 */
package org.pelvidex.ascore2.features.save

import com.pelvidex.kscore.api.KScore

class GetTitleImpl(private val kScore: KScore) : GetTitle {
    override operator fun invoke() : String {
        return kScore.score?.title ?: ""
    }
}
