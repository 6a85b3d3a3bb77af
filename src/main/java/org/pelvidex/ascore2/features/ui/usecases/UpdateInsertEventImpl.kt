/*
 * Changes only the eventType of the insert item through UpdateInsertItemImpl, so outside Insert
 * and InsertDelete nothing happens.
 */
package org.pelvidex.ascore2.features.ui.usecases

import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class UpdateInsertEventImpl(uiStateRepository: UiStateRepository) : UpdateInsertEvent {
    private val updateInsertItem = UpdateInsertItemImpl(uiStateRepository)

    override fun invoke(eventType: EventType) = updateInsertItem { copy(eventType = eventType) }
}
