/*
 * Adds a single go action to the default insert interface contract.
 */
package org.pelvidex.ui.insert.items.transposeby.viewmodel

import org.pelvidex.ui.insert.model.DefaultInsertInterface

interface TransposeInterface: DefaultInsertInterface {
  fun go()
}
