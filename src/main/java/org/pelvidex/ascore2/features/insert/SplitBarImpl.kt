/*
 * Forwards the request straight to kScore.splitBar, with no checks here.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore

internal class SplitBarImpl(private val kScore: KScore) : SplitBar {
    override fun invoke() {
        kScore.splitBar()
    }
}
