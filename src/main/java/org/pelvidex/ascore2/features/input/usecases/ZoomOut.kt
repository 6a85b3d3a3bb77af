/*
 * Contract for a zoom-out action that takes no arguments and returns nothing.
 */
package org.pelvidex.ascore2.features.input.usecases

interface ZoomOut {
    operator fun invoke()
}
