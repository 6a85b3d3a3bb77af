/*
 * Decides whether the current screen counts as compact by its width.
 */
package org.pelvidex.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isCompact(): Boolean {
  val configuration = LocalConfiguration.current
  // Strictly below 500 dp, so a screen exactly 500 dp wide is not compact.
  return configuration.screenWidthDp < 500
}
