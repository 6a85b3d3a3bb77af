/*
 * A shared function object that takes an offset and does nothing when invoked.
 */
package org.pelvidex.ui.util

import androidx.compose.ui.geometry.Offset

internal object StoppableOffsetLambda: (Offset) -> Unit {
    override fun invoke(offset: Offset) {  }
}
