/*
 * Passes the help key, null included, straight to the repository without checking it.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class SetHelpKeyImpl(private val uiStateRepository: UiStateRepository) : SetHelpKey {
    override fun invoke(helpKey: String?) = uiStateRepository.setHelpKey(helpKey)
}
