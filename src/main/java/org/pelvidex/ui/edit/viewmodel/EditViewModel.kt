/*
 * Holds the selected item as an EditModel. Each panel action becomes a call to a score use case,
 * followed by the matching change to the model's params. initState seeds the state from the
 * current UI state. After that, every Edit state from the UI flow replaces both the shown model
 * and the snapshot that reset goes back to. When the item's type is not kept in TYPE, setTypeParam
 * must be called before setType.
 */
package org.pelvidex.ui.edit.viewmodel

import androidx.lifecycle.viewModelScope
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.types.EventParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ascore2.util.failure
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.edit.model.EditModel

/**
 * Edits the selected item. The state follows the UI state's selected item; each change goes to the
 * score and into the state at once, so the panel shows it before the selection is looked at again.
 */
open class EditViewModel(
    private val getUI: GetUIState,
    private val updateEvent: UpdateEventParam,
    private val insertEvent: InsertEvent,
    private val deleteEvent: DeleteSelectedEvent,
    private val moveSelectedArea: MoveSelectedArea
) : BaseViewModel<EditModel, EditInterface, VMSideEffect>(), EditInterface {

    /**
     * The param that setType writes. It stays TYPE until setTypeParam names another, and it keeps
     * that value for the view model's life.
     */
    private var typeParam = EventParam.TYPE

    /** The item as it was selected, for [reset]. */
    private var original: EditModel? = null

    init {
        viewModelScope.launch {
            // Every Edit state replaces the snapshot and the model, so a change of selection drops
            // local edits. Other UI states leave the last item in place.
            getUI().collect { state ->
                if (state is UIState.Edit) {
                    original = EditModel(state.editItem)
                    update { EditModel(state.editItem) }
                }
            }
        }
    }

    /**
     * Fails when the UI is not editing. On success, the same model is also recorded as the
     * snapshot for reset.
     */
    override suspend fun initState(): Result<EditModel> =
        (getUI().value as? UIState.Edit)?.let { ok(EditModel(it.editItem).also { model -> original = model }) }
            ?: failure("Nothing is selected")

    override fun getInterface(): EditInterface = this

    override fun getSideEffects(): Flow<VMSideEffect> = effectFlow

    override fun setTypeParam(param: EventParam) {
        typeParam = param
    }

    override fun <T> setType(type: T) = updateParam(typeParam, type)

    override fun <T> updateParam(param: EventParam, value: T) {
        // Ignored until a state exists, like the other item actions.
        val item = state.value?.editItem ?: return
        updateEvent(item.event.eventType, param, value, item.eventAddress)
        setLocally(mapOf(param to value))
    }

    override fun updateParams(updates: Map<EventParam, Any?>) {
        val item = state.value?.editItem ?: return
        // Merges the updates over the current params and then drops the nulls, so a null value
        // removes its param. For example, {TEXT: "a", HARD_START: c} with {HARD_START: null} gives
        // {TEXT: "a"}. The whole param set then goes to insertEvent at the item's address.
        val params = (item.event.params + updates).filterValues { it != null }.mapValues { it.value!! }
        insertEvent(item.event.eventType, item.eventAddress, params)
        setLocally(updates)
    }

    override fun move(dx: Int, dy: Int, param: EventParam) {
        val item = state.value?.editItem ?: return
        // A point that was never dragged counts as (0, 0). For example, HARD_START at (3, -2)
        // moved by dx 5 and dy 1 becomes (8, -1). The new absolute point goes to moveSelectedArea,
        // not the delta.
        val current = item.event.getParam<Coord>(param) ?: Coord(0, 0)
        val moved = Coord(current.x + dx, current.y + dy)
        moveSelectedArea(moved.x, moved.y, param)
        setLocally(mapOf(param to moved))
    }

    /**
     * Maps all three hard points to null, so updateParams removes them from the event.
     */
    override fun clear() = updateParams(hardParams.associateWith { null })

    override fun reset() {
        val item = original?.editItem ?: return
        val current = state.value?.editItem?.event?.params ?: return
        // Every current param is first mapped to null and then overwritten by the snapshot's
        // params. Params added since selection are therefore removed, and the rest go back to
        // their first values. For example, current {TEXT, HARD_END} against an original {TEXT}
        // leaves only the original TEXT.
        updateParams(current.mapValues { null } + item.event.params)
    }

    override fun delete() = deleteEvent()

    private fun setLocally(updates: Map<EventParam, Any?>) = update { model ->
        val event = model.editItem.event
        // Uses the same merge as updateParams, so the local params match what was sent to the
        // score, and null values remove params here too.
        model.copy(editItem = model.editItem.copy(event = event.copy(params = (event.params + updates).filterValues { it != null })))
    }

    private companion object {
        /** The points of an item that can be dragged away from where the layout puts them. */
        val hardParams = listOf(EventParam.HARD_START, EventParam.HARD_MID, EventParam.HARD_END)
    }
}
