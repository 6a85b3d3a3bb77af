package org.pelvidex.ui.insert.items.pagemargins.model

import com.pelvidex.kscore.engine.types.EventParam

/** One margin: its label, the option that holds it and its value. */
data class MarginDescriptor(val textId: Int, val param: EventParam, val current: Int)
