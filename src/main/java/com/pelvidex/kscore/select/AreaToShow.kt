package com.pelvidex.kscore.select

import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress

/** The selected item: its event and, where it has one, its address. */
data class AreaToShow(val event: Event, val eventAddress: EventAddress?)
