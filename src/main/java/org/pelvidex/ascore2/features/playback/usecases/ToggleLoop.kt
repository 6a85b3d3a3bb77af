/*
 * Contract for flipping loop playback on or off with one call.
 */
package org.pelvidex.ascore2.features.playback.usecases

interface ToggleLoop {
    operator fun invoke()
}
