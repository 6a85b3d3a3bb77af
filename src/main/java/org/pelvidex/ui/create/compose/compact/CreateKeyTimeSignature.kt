/*
 * Shows the compact wizard's key and time signature step inside a WizardFrame, stacking a key
 * selector, a time signature label and a time selector in one column. Both selectors read their
 * current value from the model's newScoreDescriptor and report changes through the interface, so
 * what they show follows the model rather than any local state.
 */
package org.pelvidex.ui.create.compose.compact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.R
import org.pelvidex.ui.create.compose.TimeSelector
import org.pelvidex.ui.create.compose.WizardFrame
import org.pelvidex.ui.create.viewmodel.CreateInterface
import org.pelvidex.ui.create.viewmodel.CreateModel
import org.pelvidex.ui.theme.compose.PopupTheme
import org.pelvidex.ui.util.KeySelector

@Composable
fun CreateKeyTimeSignature(model: CreateModel, next: () -> Unit, cancel: () -> Unit, iface: CreateInterface) {
    WizardFrame(title = R.string.create_score_key_signature, cancel = cancel, next = next) {
        // Children default to start alignment, so the label sits at the start while both selectors
        // centre themselves with their own align modifier.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start) {

            // The key is read from the model on each recomposition, so a choice appears only once
            // the model reflects the setKeySignature call.
            KeySelector(model.newScoreDescriptor.keySignature, { iface.setKeySignature(it) },
                modifier = Modifier.align(Alignment.CenterHorizontally))

            Text(stringResource(R.string.create_score_time_signature), modifier = Modifier.padding(vertical = 5.dp), style = MaterialTheme.typography.bodyLarge)

            TimeSelector(modifier = Modifier.align(Alignment.CenterHorizontally),
                timeSignature = model.newScoreDescriptor.timeSignature,
                column = true,
                set = { iface.setTimeSignature(it) })
        }
    }
}

@Preview
@Composable
private fun Preview() {
    PopupTheme {
    }
}
