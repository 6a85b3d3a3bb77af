/*
 * Provides a composable lambda that emits no UI at all.
 */
package org.pelvidex.ui.util

import androidx.compose.runtime.Composable

object NumberSelectorContent {
 /**
  * Can fill a composable content slot without drawing anything.
  */
 internal val empty : @Composable () -> Unit = {}
}
