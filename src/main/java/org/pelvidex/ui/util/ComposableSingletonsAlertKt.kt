package org.pelvidex.ui.util

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.pelvidex.ui.R

object `ComposableSingletons$AlertKt` {
 internal val lambda_1 : @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.ok))
 }
}
