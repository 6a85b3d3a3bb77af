/*
 * Declares the operation that clears stem settings at the current selection.
 */
package org.pelvidex.ascore2.features.insert

interface RemoveStemSettingsAtSelection {
    operator fun invoke()
}
