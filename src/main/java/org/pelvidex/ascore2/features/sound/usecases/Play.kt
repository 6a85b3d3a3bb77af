/*
 * Starts or resumes playback of the score being edited.
 */
package org.pelvidex.ascore2.features.sound.usecases

interface Play {
    operator fun invoke()
}
