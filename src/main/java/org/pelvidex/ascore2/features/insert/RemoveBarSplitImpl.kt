/*
 * Removes a bar split by calling KScore directly, with no arguments and no result.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore

class RemoveBarSplitImpl(private val kScore: KScore): RemoveBarSplit {
    override fun invoke() {
        kScore.removeBarSplit()
    }
}
