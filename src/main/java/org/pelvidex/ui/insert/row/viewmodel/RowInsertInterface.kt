/*
 * Narrows the insert interface to row panels whose choices have type T.
 */
package org.pelvidex.ui.insert.row.viewmodel

import org.pelvidex.ui.insert.model.InsertInterface

interface RowInsertInterface<T> : InsertInterface<RowInsertModel<T>>
