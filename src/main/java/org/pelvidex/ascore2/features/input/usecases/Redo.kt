/*
 * Contract for a redo action with no arguments and no result.
 */
package org.pelvidex.ascore2.features.input.usecases

interface Redo {
    operator fun invoke()
}
