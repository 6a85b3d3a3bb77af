/*
 * Shows a modal alert with a text body and a single OK button. Both the OK button and a dismiss
 * request, such as a tap outside or back, call the same dismiss callback. The caller must
 * therefore stop composing the alert there.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

@Composable
fun StandardAlert(
    text: String,
    dismiss: () -> Unit
            ) {
    // RoundedCornerShape with an Int takes a percent, so each corner is rounded by 10 percent of
    // the dialog's size, not by 10 dp.
    val radius = 10
    AlertDialog(
        onDismissRequest = { dismiss() },
        confirmButton = {
            Button(onClick = { dismiss() }) {
                Text("OK")
            }
        },
        modifier = Modifier
            .clip(RoundedCornerShape(radius))
            .background(MaterialTheme.colorScheme.surface)
        ,
        text = {
            Text(text, style = MaterialTheme.typography.bodyMedium)
        },
        shape = RoundedCornerShape(radius),
    )
}
