/*
 * Contract for moving the selected area with x and y; param defaults to HARD_START.
 */
package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.engine.types.EventParam

interface MoveSelectedArea {
  operator fun invoke(x: Int, y: Int, param: EventParam = EventParam.HARD_START)
}
