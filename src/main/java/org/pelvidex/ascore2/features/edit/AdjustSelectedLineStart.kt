/*
 * Contract taking a direction flag to adjust the selected line's start.
 */
package org.pelvidex.ascore2.features.edit

interface AdjustSelectedLineStart {
  operator fun invoke(back: Boolean)
}
