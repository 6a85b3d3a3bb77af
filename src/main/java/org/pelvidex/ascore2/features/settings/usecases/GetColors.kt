/*
 * Declares a callable use case exposing the Material 3 color scheme as a StateFlow.
 */
package org.pelvidex.ascore2.features.settings.usecases

import androidx.compose.material3.ColorScheme
import kotlinx.coroutines.flow.StateFlow

interface GetColors {
    operator fun invoke() : StateFlow<ColorScheme>
}
