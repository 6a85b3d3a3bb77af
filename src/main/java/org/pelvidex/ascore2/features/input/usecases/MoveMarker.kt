/*
 * Contract that moves the marker, with the direction chosen by left.
 */
package org.pelvidex.ascore2.features.input.usecases

interface MoveMarker {
    operator fun invoke(left: Boolean)
}
