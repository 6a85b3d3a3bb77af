/*
 * Reads the help key from the UI state repository, which also sets it.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class GetHelpKeyImpl(private val uiStateRepository: UiStateRepository) : GetHelpKey {
    override fun invoke() = uiStateRepository.getHelpKey()
}
