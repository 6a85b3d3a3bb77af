/*
 * Lays a wizard page out inside DialogTheme, which supplies the modifier to use and also receives
 * cancel. The title sits on top, the content takes all the height left over, and Cancel and Next
 * sit right-aligned at the bottom.
 */
package org.pelvidex.ui.create.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.pelvidex.ui.R
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.LabelText

/** One page of the new-score wizard: its title, its content, and Cancel and Next below. */
@Composable
fun WizardFrame(@StringRes title: Int, next: () -> Unit, cancel: () -> Unit, content: @Composable () -> Unit) {
    DialogTheme(cancel) { modifier ->
        Column(modifier.fillMaxSize()) {
            LabelText(title)
            // weight(1f) lets the content fill the space between title and buttons, so the buttons
            // stay at the bottom however short the content is.
            Box(Modifier.weight(1f).fillMaxWidth()) { content() }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(cancel) { Text(stringResource(R.string.cancel)) }
                // Next only calls next; whether the wizard moves on is up to the caller, as
                // CreateInstruments shows by ignoring it while no instrument is chosen.
                TextButton(next) { Text(stringResource(R.string.next)) }
            }
        }
    }
}
