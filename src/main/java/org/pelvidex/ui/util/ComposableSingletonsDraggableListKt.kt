package org.pelvidex.ui.util

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$DraggableListKt` {
 /**
  * Placeholder row content: index 3 shows as "Instrument 3" with 10dp padding.
  */
 internal val lambda_1 : @Composable (Int) -> Unit = {
  Text("Instrument ${it}", Modifier.padding(10.dp))
 }
}
