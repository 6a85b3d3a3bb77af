/*
 * Declares the two actions of the page margins panel: set one margin, or clear all of them.
 */
package org.pelvidex.ui.insert.items.pagemargins.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.insert.items.pagemargins.model.PageMarginsModel
import org.pelvidex.ui.insert.model.InsertInterface

interface PageMarginsInterface : InsertInterface<PageMarginsModel> {
    /**
     * Writes value to the margin option named by param.
     */
    fun setMargin(param: EventParam, value: Int)

    /** Puts every margin back to its default. */
    fun clear()
}
