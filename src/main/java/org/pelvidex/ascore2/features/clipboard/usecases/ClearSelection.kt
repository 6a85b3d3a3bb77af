/*
 * Declares the single action that drops the current score selection.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

interface ClearSelection {
    operator fun invoke()
}
