/*
 * Contract for an undo action with no arguments and no result.
 */
package org.pelvidex.ascore2.features.input.usecases

interface Undo {
    operator fun invoke()
}
