/*
 * Declares a callable use case that changes colors through a function from one ColorScheme to
 * another.
 */
package org.pelvidex.ascore2.features.settings.usecases

import androidx.compose.material3.ColorScheme

interface SetColors {
    operator fun invoke(func : ColorScheme.() -> ColorScheme)
}
