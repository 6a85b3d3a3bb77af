package org.pelvidex.ui.insert.items.meta.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ascore2.features.insert.GetDefaultTextSize
import org.pelvidex.ascore2.features.insert.GetMetaEvent
import org.pelvidex.ascore2.features.insert.InsertMetaEvent
import org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertItem
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.meta.model.MetaInsertModel

/**
 * Edits the title, subtitle, composer or lyricist. They have one place in the score, so each
 * change is written to the score at once, and choosing another type shows the text it has.
 */
class MetaInsertViewModel(
    private val insertMetaEvent: InsertMetaEvent,
    private val getMetaEvent: GetMetaEvent,
    private val updateInsertItem: UpdateInsertItem,
    private val getAvailableFonts: GetAvailableFonts,
    private val getDefaultTextSize: GetDefaultTextSize
) : InsertViewModel<MetaInsertModel, MetaInsertInterface>(), MetaInsertInterface {

    override suspend fun initState(): Result<MetaInsertModel> {
        insertItem()?.let { showEventOf(it.eventType) }
        return ok(MetaInsertModel(getAvailableFonts()))
    }

    /** The item takes the type and the params the score has for it. */
    private fun showEventOf(type: EventType) = updateInsertItem {
        copy(eventType = type, params = getMetaEvent(type)?.params?.nonNull() ?: mapOf(EventParam.TEXT to ""))
    }

    override fun setEventType(type: EventType) = showEventOf(type)

    override fun insertText(text: String) = setParam(EventParam.TEXT, text)

    /** Writes the item with the value just given: the item read back may not have it yet. */
    override fun <T> setParam(key: EventParam, value: T) {
        super.setParam(key, value)
        insertItem()?.let { insertMetaEvent(it.eventType, value?.let { v -> it.params + (key to v) } ?: (it.params - key)) }
    }

    override fun defaultTextSize(): Int = getDefaultTextSize(insertItem()?.eventType ?: EventType.TITLE)
}

private fun Map<EventParam, Any?>.nonNull(): Map<EventParam, Any> =
    entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
