/*
 * Contract for flipping rhythm shuffle on or off with one call.
 */
package org.pelvidex.ascore2.features.playback.usecases

interface ToggleShuffle {
    operator fun invoke()
}
