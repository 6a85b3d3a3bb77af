/*
 * Sets the current help key; a null key is accepted too.
 */
package org.pelvidex.ascore2.features.ui.usecases

interface SetHelpKey {
    operator fun invoke(helpKey: String?)
}
