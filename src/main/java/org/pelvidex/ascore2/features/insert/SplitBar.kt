/*
 * Declares a no-argument action that splits a bar in the score.
 */
package org.pelvidex.ascore2.features.insert

interface SplitBar {
    operator fun invoke()
}
