/*
 * Contract for shifting the selected notes by a signed amount.
 */
package org.pelvidex.ascore2.features.edit

interface MoveSelectedNote {
  operator fun invoke(amount: Int)
}
