package org.pelvidex.ascore2.features.edit

/**
 * Moves the note being moved by steps of the stave: up for more than 0, down below.
 */
interface StepSelectedNote {
  operator fun invoke(steps: Int)
}
