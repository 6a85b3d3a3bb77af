/*
 * A shared function object that returns an empty string for every index.
 */
package org.pelvidex.ui.util

internal object ToggleColumnIndexLambda: (Int) -> String {
    override fun invoke(index: Int) = ""
}
