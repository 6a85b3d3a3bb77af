/*
 * Contract for switching the current voice, with no arguments and no result.
 */
package org.pelvidex.ascore2.features.input.usecases

interface ToggleVoice {
    operator fun invoke()
}
