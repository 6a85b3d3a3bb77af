/*
 * Declares a no-argument action that copies the current selection.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

interface Copy {
    operator fun invoke()
}
