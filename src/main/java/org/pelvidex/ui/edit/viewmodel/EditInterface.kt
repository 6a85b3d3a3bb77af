package org.pelvidex.ui.edit.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import kotlinx.coroutines.flow.Flow
import org.pelvidex.ui.base.viewmodel.VMInterface
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/** What every edit panel may do to the selected item. */
interface EditInterface : VMInterface {
    /** Takes away the item's dragged offsets. */
    fun clear()

    /** Puts the item back as it was when it was selected. */
    fun reset()

    /** Drags the item's point [param] by [dx] across and [dy] down, in score units. */
    fun move(dx: Int, dy: Int, param: EventParam)

    /** Sets the item's type param (TYPE unless [setTypeParam] named another) to [type]. */
    fun <T> setType(type: T)
    fun <T> updateParam(param: EventParam, value: T)

    /** Sets several params at once; a null value takes the param away. */
    fun updateParams(updates: Map<EventParam, Any?>)
    fun setTypeParam(param: EventParam)
    fun getSideEffects(): Flow<VMSideEffect>
    fun delete()
}
