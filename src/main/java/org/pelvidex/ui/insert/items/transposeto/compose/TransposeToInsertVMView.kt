/*
 * Supplies the transpose view model from Koin, typed as the generic insert view model. The screen
 * then works only with the base type and the transpose interface.
 */
package org.pelvidex.ui.insert.items.transposeto.compose

import androidx.compose.runtime.Composable
import org.koin.androidx.compose.koinViewModel
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.transposeby.viewmodel.TransposeInterface
import org.pelvidex.ui.insert.items.transposeby.viewmodel.TransposeViewModel
import org.pelvidex.ui.insert.model.InsertModel

internal object TransposeToInsertVMView {
  @Composable
  operator fun invoke(): InsertViewModel<InsertModel, TransposeInterface> {
    return koinViewModel<TransposeViewModel>()
  }
}
