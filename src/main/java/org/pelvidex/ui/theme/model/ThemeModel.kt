/*
 * Holds the single colour scheme that the theme view model publishes as its UI state.
 */
package org.pelvidex.ui.theme.model

import androidx.compose.material3.ColorScheme

import org.pelvidex.ui.base.viewmodel.VMModel

data class ThemeModel(val colorScheme: ColorScheme) : VMModel()
