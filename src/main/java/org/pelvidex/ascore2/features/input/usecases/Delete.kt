/*
 * Contract for a delete action that takes no arguments and returns nothing.
 */
package org.pelvidex.ascore2.features.input.usecases

interface Delete {
    operator fun invoke()
}
