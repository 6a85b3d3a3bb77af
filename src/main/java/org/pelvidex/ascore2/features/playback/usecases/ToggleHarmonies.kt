/*
 * Contract for flipping harmony playback on or off with one call.
 */
package org.pelvidex.ascore2.features.playback.usecases

interface ToggleHarmonies {
    operator fun invoke()
}
