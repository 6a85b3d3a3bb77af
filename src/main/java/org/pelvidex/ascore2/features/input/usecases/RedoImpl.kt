/*
 * Calls KScore.redo directly; this class holds no state of its own.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore

class RedoImpl(private val kScore: KScore) : Redo {
    override fun invoke() {
        kScore.redo()
    }
}
