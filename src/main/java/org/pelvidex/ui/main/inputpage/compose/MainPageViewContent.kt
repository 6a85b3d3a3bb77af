/*
 * Keeps fixed composable lambdas as object properties, so the main input page can pass the same
 * instances to slot parameters: a row label, a panel shown inside animated visibility, and the
 * clipboard views.
 */
package org.pelvidex.ui.main.inputpage.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.pelvidex.ui.clipboard.compose.ClipboardExtraView
import org.pelvidex.ui.clipboard.compose.ClipboardView
import org.pelvidex.ui.main.panel.compose.Panel

object MainPageViewContent {
  internal val okText: @Composable (RowScope.() -> Unit) = @Composable {
      Text(
          text = "OK"
      )
  }
  internal val panel: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
      Panel(
      )
  }
  internal val clipboard: @Composable (() -> Unit) = @Composable {
    // A bare Modifier adds no size, padding or other layout change here.
    ClipboardView(modifier = Modifier)
  }
  internal val clipboardExtra: @Composable (() -> Unit) = @Composable {
      ClipboardExtraView(
      )
  }
}
