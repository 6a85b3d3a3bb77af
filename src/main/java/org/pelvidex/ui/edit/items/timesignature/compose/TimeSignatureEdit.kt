/*
 * Shows the time-signature edit screen. It resolves an EditViewModel, initialises it once, and
 * renders from its collected state. While the state is non-null, an EditFrame offering only a
 * delete action wraps a TimeSignatureSelector. The selector is seeded from the edited event's
 * params, and each new choice is converted to an event whose params go back through the view
 * model's updateParams.
 */
package org.pelvidex.ui.edit.items.timesignature.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.pelvidex.kscore.engine.time.TimeSignature
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.context.GlobalContext
import org.pelvidex.ui.edit.compose.EditFrame
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel
import org.pelvidex.ui.util.TimeSignatureSelector

@Composable
fun TimeSignatureEdit() {
  val viewModel = editViewModel()

  // With a Unit key the effect runs init once when this enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) {
    viewModel.init()
  }
  // Collecting as state makes this composable recompose whenever the view model publishes a new
  // state.
  val state = viewModel.state.collectAsState().value
  // Nothing is drawn while the state is null.
  state?.let {
    Box(modifier = Modifier.testTag(""), contentAlignment = Alignment.TopStart) {
      val ei = viewModel.getInterface()
      EditFrame(
          ei, listOf(
          ButtonActions.DELETE
      ), 0f) {
        // The cast assumes any non-null state is an EditModel; any other type throws
        // ClassCastException here.
        TimeSignatureEditInternal(vmModel = state as EditModel, ei = ei)
      }
    }
  }
}

/* Resolves the view model through Koin, using the navigation arguments as extras when present */
@Composable
private fun editViewModel(): EditViewModel {
  // Without an owner, checkNotNull throws IllegalStateException with this message.
  val owner = checkNotNull(LocalViewModelStoreOwner.current) {
    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
  }
  val extras = defaultExtras(owner)
  val scope = GlobalContext.get().scopeRegistry.rootScope
  val bundleExtras = (owner as? NavBackStackEntry)?.arguments?.toExtras(owner)
  // Passes no key, qualifier or parameters, so repeated calls against the same owner's
  // ViewModelStore get back the same cached EditViewModel.
  return resolveViewModel(
      EditViewModel::class, owner.viewModelStore, null,
      bundleExtras ?: extras, null, scope, null
  )
}

@Composable
private fun TimeSignatureEditInternal(vmModel : EditModel, ei : EditInterface)  {
  // A selection is first turned into an event just to take its params.
  TimeSignatureSelector(
      defaultTimeSignature = TimeSignature.fromParams(vmModel.editItem.event.params),
      timeSignatureSelected = { ei.updateParams(it.toEvent().params) }
  )
}
