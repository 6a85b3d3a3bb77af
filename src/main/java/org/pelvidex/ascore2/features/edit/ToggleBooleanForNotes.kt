package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.engine.types.EventParam

/** Turns a yes/no param of the selected notes on or off. */
interface ToggleBooleanForNotes {
    operator fun invoke(param: EventParam, default: Boolean)
}
