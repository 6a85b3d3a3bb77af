/*
 * Contract for flipping the mute state of one given part.
 */
package org.pelvidex.ascore2.features.playback.usecases

interface ToggleMute {
    operator fun invoke(part: Int)
}
