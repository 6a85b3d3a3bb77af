package org.pelvidex.ascore2.features.gesture

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/** Letting go after moving a note goes back to entering notes; a range selection stays. */
class HandleLongPressReleaseImpl(private val uiStateRepository: UiStateRepository, private val kScore: KScore) : HandleLongPressRelease {
    override fun invoke() {
        if (uiStateRepository.getUIState().value is UIState.MoveNote) {
            uiStateRepository.setUiState(if (kScore.startSelect != null) UIState.Clipboard else UIState.Input)
        }
    }
}
