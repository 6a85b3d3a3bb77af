/*
 * Contract exposing the current voice number as a StateFlow of Int.
 */
package org.pelvidex.ascore2.features.input.usecases

import kotlinx.coroutines.flow.StateFlow

interface CurrentVoice {
    operator fun invoke(): StateFlow<Int>
}
