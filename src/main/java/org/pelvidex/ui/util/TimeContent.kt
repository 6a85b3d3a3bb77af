/*
 * Draws a number as a row of digit images, most significant first.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlin.math.pow

object TimeContent {
 /**
  * For 125, numberOfDigits is 3. The divisors are 1, 10 and 100, which give the digits 5, 2 and 1;
  * reversed, these become 1, 2, 5.
  */
 internal val digits : @Composable BoxScope.(Int, Modifier) -> Unit = { time, mod ->
  val numberOfDigits = time.toString().length
  Row(modifier = mod,
   horizontalArrangement = Arrangement.Start,
   verticalAlignment = Alignment.Top
  ) {
   // Split the number into its decimal digits, most significant first
   (0 until numberOfDigits).map { 10.0.pow(it).toInt() }.map { time / it % 10 }.reversed().forEach { digit ->
    numberIds.getOrNull(digit)?.let {
     // Each image is a fixed 50dp whatever mod says, so the row grows with the number of digits.
     Image(
      painterResource(it),
      "",
      modifier = Modifier.size(50.dp)
     )
    }
   }
  }
 }
}
