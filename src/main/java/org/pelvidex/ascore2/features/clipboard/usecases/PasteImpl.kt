/*
 * Asks KScore to paste, then runs the injected ClearSelection action, in that order.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.KScore

class PasteImpl(private val kScore: KScore, private val clearSelection: ClearSelection) : Paste {
    override fun invoke() {
        kScore.paste()
        clearSelection()
    }
}
