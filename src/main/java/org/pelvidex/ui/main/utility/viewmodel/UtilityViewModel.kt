/*
 * Keeps UtilityModel in step with three engine streams: voice, panel layout and UI state. Each
 * button call forwards to its use case and never changes the model directly; the result comes back
 * through the streams. initState supplies a model from the current values, and the combine started
 * in init replaces it on every later change.
 */
package org.pelvidex.ui.main.utility.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.gesture.HandleDeleteLongPress
import org.pelvidex.ascore2.features.gesture.HandleDeletePress
import org.pelvidex.ascore2.features.input.usecases.CurrentVoice
import org.pelvidex.ascore2.features.input.usecases.Redo
import org.pelvidex.ascore2.features.input.usecases.ToggleVoice
import org.pelvidex.ascore2.features.input.usecases.Undo
import org.pelvidex.ascore2.features.input.usecases.ZoomIn
import org.pelvidex.ascore2.features.input.usecases.ZoomOut
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayout
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ascore2.features.ui.usecases.TogglePanelLayout
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/** The utility row under the score: each button hands on to its use case; the state follows them. */
class UtilityViewModel(
    private val getUIState: GetUIState,
    private val currentVoice: CurrentVoice,
    private val toggleVoice: ToggleVoice,
    private val getPanelLayout: GetPanelLayout,
    private val togglePanelLayout: TogglePanelLayout,
    private val undo: Undo,
    private val redo: Redo,
    private val clearSelection: ClearSelection,
    private val zoomIn: ZoomIn,
    private val zoomOut: ZoomOut,
    private val handleDeletePress: HandleDeletePress,
    private val handleDeleteLongPress: HandleDeleteLongPress
) : BaseViewModel<UtilityModel, UtilityInterface, VMSideEffect>(), UtilityInterface {

    /**
     * Runs in viewModelScope, so collection ends when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            // combine waits until each of the three flows has emitted, then builds a fresh model
            // from the latest of all three whenever any one changes. The update lambda ignores the
            // old model and replaces it whole.
            combine(currentVoice(), getPanelLayout(), getUIState()) { voice, layout, state ->
                UtilityModel(voice, layout, state)
            }.collect { model -> update { model } }
        }
    }

    /**
     * Reads each stream's current value, so the row has a model before combine first emits.
     */
    override suspend fun initState() =
        ok(UtilityModel(currentVoice().value, getPanelLayout().value, getUIState().value))

    override fun getInterface(): UtilityInterface = this

    /**
     * The explicit invoke is needed because the method and the property share a name. A bare
     * toggleVoice() resolves to this member function and would call itself forever. The same holds
     * for the six methods after it.
     */
    override fun toggleVoice() = toggleVoice.invoke()

    override fun togglePanelLayout() = togglePanelLayout.invoke()

    override fun undo() = undo.invoke()

    override fun redo() = redo.invoke()

    override fun clearSelection() = clearSelection.invoke()

    override fun zoomIn() = zoomIn.invoke()

    override fun zoomOut() = zoomOut.invoke()

    /**
     * The names differ here, so the use case can be called directly.
     */
    override fun deletePress() = handleDeletePress()

    override fun deleteLongPress() = handleDeleteLongPress()
}
