/*
 * Adds text insertion and a default text size to the insert interface for MetaInsertModel.
 */
package org.pelvidex.ui.insert.items.meta.viewmodel

import org.pelvidex.ui.insert.items.meta.model.MetaInsertModel
import org.pelvidex.ui.insert.model.InsertInterface

interface MetaInsertInterface : InsertInterface<MetaInsertModel>
{
    fun insertText(text: String)
    fun defaultTextSize(): Int
}
