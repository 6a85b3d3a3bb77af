/*
 * Pauses playback; the play use case carries on from here.
 */
package org.pelvidex.ascore2.features.sound.usecases

interface Pause {
    operator fun invoke()
}
