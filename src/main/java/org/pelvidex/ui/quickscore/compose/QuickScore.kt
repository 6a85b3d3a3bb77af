/*
 * Shows a dialog with an explanatory text and an OK button; pressing OK calls create on the
 * view-model instance that VMView supplies and then calls the done callback.
 */
package org.pelvidex.ui.quickscore.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.quickscore.viewmodel.QuickScoreViewModel
import org.pelvidex.ui.theme.DialogButton
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.Gap

@Composable
fun QuickScore(
    done: () -> Unit
) {
  // Only the second lambda argument is used; the first and third are ignored, so this screen needs
  // nothing from them.
  VMView(QuickScoreViewModel::class.java) { _, vmi, _ ->
    DialogTheme { modifier ->
      Column(
          modifier = modifier
              .fillMaxWidth(), verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
      ) {

        Text(
            stringResource(id = R.string.quick_score_text),
            style = MaterialTheme.typography.bodyLarge
        )
        Gap(weight = 1f)
        DialogButton(
            stringResource(id = R.string.ok),
            Modifier.align(
                Alignment.End
            )
        ) {
          // create runs before done, so done is reached only after create returns; if create
          // throws, done is never called.
          vmi.create()
          done()
        }
      }
    }
  }
}
