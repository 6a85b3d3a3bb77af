package org.pelvidex.ui.insert.model

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ui.base.viewmodel.VMInterface

/**
 * What every insert panel may do to the item it sets up. M is only taken in (contravariant), so an
 * interface for any model serves where one for a more special model is asked for.
 */
interface InsertInterface<in M : InsertModel> : VMInterface {
    fun <T> setParam(key: EventParam, value: T)
    fun setEventType(type: EventType)
    fun updateParams(params: Map<EventParam, Any?>)
    fun processInsertEvent(e: InsertEvent)
}

/** The interface of the panels that only set params of the item. */
interface DefaultInsertInterface : InsertInterface<InsertModel>
