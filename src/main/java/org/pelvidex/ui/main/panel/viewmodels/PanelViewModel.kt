/*
 * Keeps PanelModel in step with the layout from GetPanelLayout. initState seeds the model from the
 * layout's current value, and the init coroutine copies each later emission into state.
 */
package org.pelvidex.ui.main.panel.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayout
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMInterface
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import timber.log.Timber

class PanelViewModel(private val getPanelLayout: GetPanelLayout) :
    BaseViewModel<PanelModel, PanelViewModel, VMSideEffect>(), VMInterface {

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished handler when a newer layout arrives, and
            // collection stops when viewModelScope is cancelled.
            getPanelLayout().collectLatest { id ->
                Timber.e("Panel $id")
                update { it.copy(layoutID = id) }
            }
        }
    }

    override fun getInterface(): PanelViewModel {
        return this
    }

    /**
     * Reads the current layout through value, so the first state needs no collection.
     */
    override suspend fun initState() = ok(PanelModel(getPanelLayout().value))
}
