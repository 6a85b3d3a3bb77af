package org.pelvidex.ascore2.features.ui.repository

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Rectangle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdate
import org.pelvidex.ascore2.features.input.usecases.GetSelectedArea
import org.pelvidex.ascore2.features.ui.model.EditItem
import org.pelvidex.ascore2.features.ui.model.UIState

/**
 * What the user is doing (UIState), the voice notes go into and the help page shown. When the
 * score's selection changes, a selected item puts the UI into Edit, a range into Clipboard, and
 * neither brings an Edit or Clipboard back to Input; the note selected to be moved leaves MoveNote be.
 */
class UiStateRepository(
    selectionUpdate: SelectionUpdate,
    private val getSelectedArea: GetSelectedArea,
    private val kScore: KScore
) {
    private val uiState = MutableStateFlow<UIState>(UIState.Input)
    private val voiceState = MutableStateFlow(1)
    private val helpKey = MutableStateFlow<String?>(null)

    val voice: StateFlow<Int> get() = voiceState

    init {
        CoroutineScope(Dispatchers.Default).launch {
            selectionUpdate().collect { followSelection() }
        }
    }

    private fun followSelection() {
        val area = runCatching { getSelectedArea() }.getOrNull()
        val address = area?.eventAddress
        // In one step with the state it replaces, so that a MoveNote set meanwhile is not lost
        uiState.update { state ->
            when {
                state is UIState.MoveNote -> state
                area != null && address != null -> UIState.Edit(EditItem(area.event, address, 0, Rectangle(0, 0, 0, 0)))
                kScore.startSelect != null -> UIState.Clipboard
                state is UIState.Edit || state == UIState.Clipboard -> UIState.Input
                else -> state
            }
        }
    }

    fun getUIState(): StateFlow<UIState> = uiState

    fun setUiState(state: UIState) {
        uiState.value = state
    }

    fun setVoice(voice: Int) {
        voiceState.value = voice
    }

    fun getHelpKey(): StateFlow<String?> = helpKey

    fun setHelpKey(key: String?) {
        helpKey.value = key
    }
}
