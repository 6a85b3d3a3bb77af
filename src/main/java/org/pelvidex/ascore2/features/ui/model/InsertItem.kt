package org.pelvidex.ascore2.features.ui.model

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

/**
 * An item to insert: the panel that sets it up, the event it adds with its params, and its title,
 * icon and help page for the chooser.
 */
data class InsertItem(
    val layoutID: LayoutID,
    val eventType: EventType,
    val string: Int,
    val drawable: Int,
    val helpTag: String,
    val params: Map<EventParam, Any> = mapOf()
) {
    @Suppress("UNCHECKED_CAST")
    fun <T> getParam(param: EventParam): T? = params[param] as T?
}
