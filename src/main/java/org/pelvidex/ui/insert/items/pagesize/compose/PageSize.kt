/*
 * Shows the page-size insert panel as one padded, full-width row, with a number selector and then
 * a row of preset labels. InsertVMView supplies the model and the interface. The selector takes
 * its range, current value and step from the model and sends each chosen value to setPageSize.
 * Tapping a preset sends that enum constant to setPreset.
 */
package org.pelvidex.ui.insert.items.pagesize.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.PageSize
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.common.compose.InsertVMView
import org.pelvidex.ui.insert.items.pagesize.model.PageSizeModel
import org.pelvidex.ui.insert.items.pagesize.viewmodel.PageSizeInterface
import org.pelvidex.ui.insert.items.pagesize.viewmodel.PageSizeViewModel
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.Gap

@Composable
fun PageSize() {
  InsertVMView<PageSizeModel, PageSizeInterface, PageSizeViewModel> { model, item, psi ->
    PageSizeInternal(model, psi)
  }
}

@Composable
private fun PageSizeInternal(model: PageSizeModel, psi: PageSizeInterface) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(10.dp),
    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
  ) {
    Number(model, psi)
    Gap(0.5f)
    Presets(model, psi)
  }
}

@Composable
private fun Number(model: PageSizeModel, psi: PageSizeInterface) {
  // The arguments are positional, so their order (min, max, current, callback, step) must match
  // NumberSelector's parameters.
  NumberSelector(
    model.minSize, model.maxSize, model.currentSize,
    { psi.setPageSize(it) }, model.step
  )
}

@Composable
private fun Presets(model: PageSizeModel, psi: PageSizeInterface) {
  Row {
    // The last two page sizes are not offered as presets
    PageSize.values().dropLast(2).forEach {
      // Each label shows the constant's toString() in a box sized by block().
      Text(text = it.toString(), modifier = Modifier
        .size(block())
        .clickable { psi.setPreset(it) })
    }
  }
}
