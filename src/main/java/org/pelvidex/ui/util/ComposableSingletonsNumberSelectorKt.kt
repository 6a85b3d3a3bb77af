package org.pelvidex.ui.util

import androidx.compose.runtime.Composable

object `ComposableSingletons$NumberSelectorKt` {
 /**
  * Shared empty content that draws nothing when invoked.
  */
 internal val lambda_1 : @Composable () -> Unit = {}
}
