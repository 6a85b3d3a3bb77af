/*
 * Shows the panel screen from a Koin-provided PanelViewModel, which is initialised once and whose
 * state is collected, with nothing drawn until that state is non-null. Each state's layoutID picks
 * an entry in panelLayouts, and AnimatedContent animates between layouts.
 */
package org.pelvidex.ui.main.panel.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import org.koin.androidx.compose.getViewModel
import org.pelvidex.ui.main.panel.viewmodels.PanelModel
import org.pelvidex.ui.main.panel.viewmodels.PanelViewModel
import timber.log.Timber

@Composable
fun Panel() {
    val viewModel = getViewModel<PanelViewModel>()
    // Keyed on Unit, so init runs on first composition only, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.init()
    }
    val viewState = viewModel.state.collectAsState().value
    viewState?.let {
        Box(modifier = Modifier.testTag("")) {
            viewModel.getInterface()
            viewModel.effectFlow
            PanelInternal(it)
        }
    }
}

@Composable
private fun PanelInternal(model: PanelModel) {
    val currentLayout = remember { mutableStateOf(model.layoutID) }
    // Overwriting the remembered value with each incoming layoutID is what lets AnimatedContent
    // see a change.
    currentLayout.value = model.layoutID
    Timber.e("Panel currentLayout ${currentLayout.value}")
    // The new layout slides up from a full-height offset while fading in, and the old one slides
    // out left while fading out. SizeTransform(false) turns off clipping while the size changes,
    // and an ID missing from panelLayouts shows nothing.
    AnimatedContent(targetState = currentLayout.value,
        transitionSpec = {
            (slideInVertically { it } + fadeIn()) with
                    (slideOutHorizontally { -it } + fadeOut()) using SizeTransform(false)}) { layoutID ->
        panelLayouts[layoutID]?.invoke()
    }

}
