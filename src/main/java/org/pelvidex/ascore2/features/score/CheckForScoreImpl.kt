/*
 * True while KScore holds a score, false while it holds none.
 */
package org.pelvidex.ascore2.features.score

import com.pelvidex.kscore.api.KScore

class CheckForScoreImpl(private val kScore: KScore) : CheckForScore {
    override fun invoke() = kScore.score != null
}
