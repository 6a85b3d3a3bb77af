/*
 * Composable screen for the transpose insert. It gets the transpose view model, may load it on
 * first composition, and collects its combined state. When an insert item exists, it shows the
 * item's title and a help button. Once the model is also present, it adds a key selector, an
 * up/down toggle and a tick button. The selector and toggle write parameters back through the
 * interface, and the tick calls go to send the event.
 */
package org.pelvidex.ui.insert.items.transposeto.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.log.ksLogt
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.common.compose.insertVMViewBack
import org.pelvidex.ui.insert.common.compose.insertVMViewHelp
import org.pelvidex.ui.insert.common.compose.insertVMViewLoad
import org.pelvidex.ui.insert.items.transposeby.viewmodel.TransposeInterface
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.KeySelector
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.UpDownDependent

@Composable
fun TransposeTo() {

  val viewModel = TransposeToInsertVMView()

  // The load effect is keyed on Unit, so it runs once each time this enters composition, not on
  // every recomposition.
  if (viewModel.resetOnLoad) {
    LaunchedEffect(Unit, block = insertVMViewLoad(viewModel))
  }

  // Starting from two nulls means nothing below renders until the state flow emits.
  val (insertModel, insertItem) = viewModel.getInsertState().collectAsState(InsertCombinedState(null, null)).value

  // System back is routed through the shared insert back handler for this view model.
  BackHandler(onBack = insertVMViewBack(viewModel))

  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    insertItem?.let { item ->

      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {

        // A string id of zero or less is treated as no title and skipped.
        if (item.string > 0) {
          Text(
            text = stringResource(id = item.string),
            color = MaterialTheme.colorScheme.onSurface
          )
        }

        SquareButton(R.drawable.help, onClick = insertVMViewHelp(viewModel))
      }

      // The controls need the model as well as the item before they appear.
      insertModel?.let {
        val vmi = viewModel.getInterface()

        TransposeToInternal(item, vmi)
      }
    }
  }
}

@Composable
private fun TransposeToInternal(item: InsertItem, ti: TransposeInterface) {

  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {

    // A missing SHARPS parameter is shown as 0 in the selector.
    KeySelector(
      selected = (item.getParam(EventParam.SHARPS) as Int?) ?: 0,
      onSelect = {
        ksLogt("key $it")
        ti.setParam(EventParam.SHARPS, it)
      },
      rows = 3,
      modifier = Modifier
        .align(Alignment.CenterVertically)
    )

    Gap(weight = 0.5f)

    UpDownDependent(
      modifier = (Modifier.align(Alignment.CenterVertically)),
      isUp = item.getParam<Boolean>(EventParam.IS_UP) == true,
      stateChanged = { ti.setParam(EventParam.IS_UP, it) }
    )

    Gap(weight = 0.5f)

    SquareButton(
      R.drawable.tick,
      modifier = Modifier
        .align(Alignment.CenterVertically),
      onClick = { ti.go() }
    )
  }
}
