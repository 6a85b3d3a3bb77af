package org.pelvidex.ascore2.features.ui.model

import com.pelvidex.kscore.api.Rectangle
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress

/** The selected item being edited: its event and address, and where it is drawn. */
data class EditItem(val event: Event, val eventAddress: EventAddress, val page: Int, val rectangle: Rectangle)
