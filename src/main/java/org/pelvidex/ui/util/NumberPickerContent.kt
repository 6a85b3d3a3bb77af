/*
 * Draws a picker cell's digit as an image filling the cell.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

object NumberPickerContent {
 /**
  * An index outside 0..9 draws nothing, because getOrNull returns null instead of throwing.
  */
 internal val digitImage : @Composable BoxScope.(Int, Modifier) -> Unit = { index, modifier ->
  numberIds.getOrNull(index)?.let {
   Image(
    painterResource(it),
    "",
    modifier = modifier.fillMaxSize()
   )
  }
 }
}
