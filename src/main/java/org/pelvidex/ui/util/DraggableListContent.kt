/*
 * Holds a reusable composable that renders one numbered instrument row.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DraggableListContent {
 /**
  * Takes the row's number and shows it as text padded 10 dp on all sides.
  */
 internal val instrumentRow : @Composable (Int) -> Unit = {
  Text("Instrument ${it}", Modifier.padding(10.dp))
 }
}
