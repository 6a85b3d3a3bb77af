/*
 * Keeps the main page model in step with four flows, each collected in init on viewModelScope: the
 * UI state, the help key, score updates (which decide whether tabs are shown) and engine errors
 * (which go out as effects). initState reads the current value of the UI state and help key, so
 * the first model already matches before any collector emits. Of the model's fields, only vertical
 * is changed by this class alone.
 */
package org.pelvidex.ui.main.inputpage.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.crosscutting.model.ErrorDescr
import org.pelvidex.ascore2.features.error.GetErrorFlow
import org.pelvidex.ascore2.features.input.usecases.GetSelectedArea
import org.pelvidex.ascore2.features.instruments.GetInstruments
import org.pelvidex.ascore2.features.score.ScoreUpdate
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKey
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel

/**
 * The main page follows the UI state (clipboard bars for a range, the magnifier while a note
 * moves), the help key, and the score's parts (tabs for more than one); engine errors go out as
 * effects.
 */
class MainPageViewModel(
    private val getUIState: GetUIState,
    private val getHelpKey: GetHelpKey,
    private val setHelpKey: SetHelpKey,
    private val getErrorFlow: GetErrorFlow,
    private val getInstruments: GetInstruments,
    private val scoreUpdate: ScoreUpdate,
    private val getSelectedArea: GetSelectedArea
) : BaseViewModel<MainPageModel, MainPageInterface, MainPageSideEffect>(), MainPageInterface {

    init {
        // Each UI state passes through withUIState, which changes only the clipboard, magnifier
        // and selected area fields.
        viewModelScope.launch { getUIState().collect { state -> update { withUIState(it, state) } } }
        viewModelScope.launch { getHelpKey().collect { key -> update { it.copy(helpKey = key) } } }
        // The value of each score update is ignored; every update recounts the parts, and tabs
        // show only when there are two or more.
        viewModelScope.launch { scoreUpdate().collect { update { it.copy(canShowTabs = getInstruments().size > 1) } } }
        // Errors are passed on as side effects and are never stored in the model.
        viewModelScope.launch { getErrorFlow().collect { sendEffect(MainPageSideEffect.Error(it)) } }
    }

    override suspend fun initState() = ok(
        withUIState(MainPageModel(getHelpKey().value, getInstruments().size > 1), getUIState().value)
    )

    override fun getInterface(): MainPageInterface = this

    /**
     * Clearing the key does not touch the model here; the help key collector then brings the null
     * in.
     */
    override fun dismissHelp() = setHelpKey(null)

    override fun toggleVertical() = update { it.copy(vertical = !it.vertical) }

    /**
     * Builds the error description from the throwable's simple class name, using its message or,
     * when that is null, its toString.
     */
    override fun errorEffect(error: Throwable) =
        MainPageSideEffect.Error(ErrorDescr(error.javaClass.simpleName, error.message ?: error.toString()))

    /**
     * selectedArea is set only while a note is moving, and if getSelectedArea throws, runCatching
     * turns that into null instead of failing the update.
     */
    private fun withUIState(model: MainPageModel, state: UIState) = model.copy(
        showClipboard = state == UIState.Clipboard,
        showNoteZoom = state is UIState.MoveNote,
        selectedArea = if (state is UIState.MoveNote) runCatching { getSelectedArea().eventAddress }.getOrNull() else null
    )
}
