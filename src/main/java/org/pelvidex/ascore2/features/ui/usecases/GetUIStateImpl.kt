/*
 * Returns whatever flow the repository's getUIState gives, without mapping or filtering it.
 */
package org.pelvidex.ascore2.features.ui.usecases

import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class GetUIStateImpl(private val uiStateRepository: UiStateRepository) : GetUIState {
    override fun invoke() = uiStateRepository.getUIState()
}
