/*
 * Stops playback; this is a separate use case from Pause.
 */
package org.pelvidex.ascore2.features.sound.usecases

interface Stop {
    operator fun invoke()
}
