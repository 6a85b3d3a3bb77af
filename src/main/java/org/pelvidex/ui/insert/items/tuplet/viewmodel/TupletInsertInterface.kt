/*
 * Specializes the generic insert interface to tuplet state held in TupletInsertModel.
 */
package org.pelvidex.ui.insert.items.tuplet.viewmodel

import org.pelvidex.ui.insert.items.tuplet.model.TupletInsertModel
import org.pelvidex.ui.insert.model.InsertInterface

interface TupletInsertInterface : InsertInterface<TupletInsertModel>
