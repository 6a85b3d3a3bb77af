package org.pelvidex.ui.insert.common.viewmodel

import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.pelvidex.ascore2.features.score.ScoreUpdate
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItem
import org.pelvidex.ascore2.features.ui.usecases.InsertItemMenu
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertEvent
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertParams
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.insert.model.InsertEvent
import org.pelvidex.ui.insert.model.InsertInterface
import org.pelvidex.ui.insert.model.InsertModel

/**
 * The view model of an insert panel: its own state M beside the item being inserted, which it
 * follows and changes through the ui use cases. The subclasses are built with their own use cases
 * only, so this one takes the shared ones from Koin itself. Each subclass implements its interface
 * I; the members below are what the interfaces ask for.
 */
abstract class InsertViewModel<M : InsertModel, I : InsertInterface<M>> :
    BaseViewModel<M, I, VMSideEffect>(), KoinComponent {

    private val getInsertItem: GetInsertItem by inject()
    private val updateInsertParams: UpdateInsertParams by inject()
    private val updateInsertEvent: UpdateInsertEvent by inject()
    private val getHelpKey: GetHelpKey by inject()
    private val setHelpKey: SetHelpKey by inject()
    private val insertItemMenu: InsertItemMenu by inject()
    private val scoreUpdate: ScoreUpdate by inject()

    /** Whether the panel starts the view model when it is shown. */
    open val resetOnLoad: Boolean = true

    private val combined: StateFlow<InsertCombinedState<M>> by lazy {
        state.combine(getInsertItem()) { model, item -> InsertCombinedState(model, item) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, InsertCombinedState(state.value, getInsertItem().value))
    }

    @get:JvmName("insertStateFlow")
    val insertState: Flow<InsertCombinedState<M>> get() = combined

    fun getInsertState(): StateFlow<InsertCombinedState<M>> = combined

    /** The interface is the view model itself unless a subclass hands out another. */
    @Suppress("UNCHECKED_CAST")
    override fun getInterface(): I = this as I

    fun scoreUpdate(): Flow<*> = scoreUpdate.invoke()

    /** The item being inserted now. */
    protected fun insertItem(): InsertItem? = getInsertItem().value

    /**
     * Starts the panel's state, or starts it afresh when the panel is shown again, maybe for
     * another item.
     */
    suspend fun reset() {
        if (state.value == null) init() else initState().onSuccess { model -> update { model } }
    }

    /** Back to the chooser of items to insert. */
    fun back() = insertItemMenu()

    /** Shows the item's help page, or hides it when it shows already. */
    fun toggleHelp() {
        val tag = getInsertItem().value?.helpTag ?: return
        setHelpKey(if (getHelpKey().value == tag) null else tag)
    }

    open fun <T> setParam(key: EventParam, value: T) = updateInsertParams(mapOf(key to value))

    open fun setEventType(type: EventType) = updateInsertEvent(type)

    fun updateParams(params: Map<EventParam, Any?>) = updateInsertParams(params)

    fun processInsertEvent(e: InsertEvent) = when (e) {
        InsertEvent.InsertHelp -> toggleHelp()
    }
}
