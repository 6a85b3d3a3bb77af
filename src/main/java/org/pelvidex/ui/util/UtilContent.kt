/*
 * Supplies a shared composable placeholder that renders nothing.
 */
package org.pelvidex.ui.util

import androidx.compose.runtime.Composable

object UtilContent {
 /**
  * Has no body, so calling it adds nothing to the composition.
  */
 internal val empty : @Composable () -> Unit = {}
}
