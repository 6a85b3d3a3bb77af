/*
 * Contract for a zoom-in action that takes no arguments and returns nothing.
 */
package org.pelvidex.ascore2.features.input.usecases

interface ZoomIn {
    operator fun invoke()
}
