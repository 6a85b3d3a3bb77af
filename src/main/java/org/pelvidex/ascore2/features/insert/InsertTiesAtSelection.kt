/*
 * Declares the operation that adds ties at the current selection.
 */
package org.pelvidex.ascore2.features.insert

interface InsertTiesAtSelection {
    operator fun invoke()
}
