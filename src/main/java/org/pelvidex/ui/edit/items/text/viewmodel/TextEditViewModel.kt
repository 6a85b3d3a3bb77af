/*
 * Extends the generic edit view model with text settings and implements TextEditInterface on the
 * same object. Font choices come from the settings use case, and the default size depends on the
 * edited event.
 */
package org.pelvidex.ui.edit.items.text.viewmodel

import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.insert.GetDefaultTextSize
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ascore2.features.settings.usecases.GetAvailableFonts
import org.pelvidex.ascore2.features.ui.usecases.GetUIState
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel

class TextEditViewModel(getUI: GetUIState,
                        updateEvent: UpdateEventParam,
                        insertEvent: InsertEvent,
                        deleteEvent: DeleteSelectedEvent,
                        moveSelectedArea: MoveSelectedArea,
                        private val getFonts: GetAvailableFonts,
                        private val getDefaultTextSize: GetDefaultTextSize)
  : EditViewModel(getUI, updateEvent, insertEvent, deleteEvent, moveSelectedArea), TextEditInterface {

  /**
   * This fixed name is what getDefaultFont returns; it is not looked up in the list from getFonts.
   */
  private val defaultFont = "default"

  /**
   * The size is looked up for the edited event's type. If state is not an EditModel, there is no
   * edit item, or any step yields null, the result falls back to 100.
   */
  override fun defaultTextSize() = (state.value as? EditModel)?.let { model ->
    model.editItem?.let { item ->
      getDefaultTextSize(item.event.eventType)
    }
  } ?: 100

  override fun getDefaultFont() = defaultFont

  override fun getFontStrings() = getFonts()

  /**
   * Returns this same instance, so callers of getInterface get an object that also satisfies
   * TextEditInterface.
   */
  override fun getInterface(): EditInterface {
    return this
  }
}
