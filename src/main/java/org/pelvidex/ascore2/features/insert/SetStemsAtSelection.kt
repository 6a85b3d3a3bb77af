/*
 * Declares a no-argument action that sets stem direction across the selection.
 */
package org.pelvidex.ascore2.features.insert

interface SetStemsAtSelection {
    operator fun invoke()
}
