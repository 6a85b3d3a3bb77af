/*
 * Flips the panel between note input and the insert chooser.
 */
package org.pelvidex.ascore2.features.ui.usecases

interface TogglePanelLayout {
    operator fun invoke()
}
