/*
 * Labels index 0 "Up" and every other index, including negatives, "Down".
 */
package org.pelvidex.ui.util

internal object UpDownColumnLabelLambda: (Int) -> String {
    override fun invoke(index: Int) = if (index == 0) "Up" else "Down"
}
