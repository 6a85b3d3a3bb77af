/*
 * Holds the list of font names that the meta insert model carries.
 */
package org.pelvidex.ui.insert.items.meta.model

import org.pelvidex.ui.insert.model.InsertModel

data class MetaInsertModel(val fonts: List<String>) : InsertModel()
