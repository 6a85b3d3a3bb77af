/*
 * Calls KScore.undo directly; this class holds no state of its own.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore

class UndoImpl(private val kScore: KScore) : Undo {
    override fun invoke() {
        kScore.undo()
    }
}
