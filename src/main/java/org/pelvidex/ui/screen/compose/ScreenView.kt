/*
 * Draws a score screen with Compose. ScreenView gets a ScreenViewModel from Koin's root scope for
 * the current ViewModelStoreOwner and starts it once. It draws nothing until the first state
 * arrives. ScreenViewInternal measures the available width and works out a default scale that fits
 * the score layout's width. It then passes the model, interface, effect flow and a scale state to
 * the vertical or horizontal layout, while currentPage and both callbacks are passed through
 * unchanged.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.pelvidex.ascore2.features.scorelayout.usecases.ScoreLayout
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.screen.viewmodels.ScreenEffect
import org.pelvidex.ui.screen.viewmodels.ScreenInterface
import org.pelvidex.ui.screen.viewmodels.ScreenModel
import org.pelvidex.ui.screen.viewmodels.ScreenViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun ScreenView(
    vertical: Boolean,
    center: Boolean,
    currentPage : MutableState<Int>,
    onScoreEmpty: () -> Unit,
    changeMethod : () -> Unit
) {
    var vm: BaseViewModel<ScreenModel, ScreenInterface, ScreenEffect>
    // Throws IllegalStateException when no owner is provided in the composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val defExtras = defaultExtras(viewModelStoreOwner)
    val koin: Koin = GlobalContext.get()
    val scope = koin.scopeRegistry.rootScope
    // Navigation arguments take precedence over the default extras
    val extras = (viewModelStoreOwner as? NavBackStackEntry)?.arguments?.toExtras(
        (viewModelStoreOwner as? NavBackStackEntry)!!)
    // Arguments from a NavBackStackEntry owner become the extras when present; otherwise the Koin
    // default extras built from the owner are used.
    vm = resolveViewModel(ScreenViewModel::class, viewModelStoreOwner.viewModelStore,
        extras = extras?: defExtras, scope = scope)

    // Keyed on Unit, so init runs once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit){
        vm.init()
    }
   // The initial value is null, so until the view model emits a state this returns early and draws
   // nothing.
   val model = vm.state.collectAsState(null).value ?: return

    Box(Modifier.testTag("Score")
        , contentAlignment = Alignment.TopStart){
        ScreenViewInternal(vertical, center, model,
            vm.getInterface(), vm.effectFlow, currentPage, onScoreEmpty, changeMethod)
    }
}

@Composable
private fun ScreenViewInternal(vertical: Boolean, center: Boolean, model: ScreenModel,
                               si : ScreenInterface, flow: Flow<ScreenEffect>,
                               currentPage : MutableState<Int>,
                               onScoreEmpty: () -> Unit,
                               changeMethod : () -> Unit){
    BoxWithConstraints(Modifier.fillMaxSize()){
        val defaultScale = calculateDefaultScale(model.scoreLayout)
        // Keyed on defaultScale, so a change in width or layout throws away any adjusted scale and
        // starts again from the new default.
        val scaleState = remember(defaultScale){mutableStateOf(defaultScale)}

        if (vertical){
            ScreenViewVertical(model, si, flow, scaleState,  defaultScale, this.maxWidth,
                currentPage, onScoreEmpty, changeMethod
            )
        } else {
            // The center flag only matters for the horizontal layout.
            val alignment = if (center) Alignment.Center else Alignment.TopCenter
            ScreenViewHorizontal(model, si, Modifier.align(alignment), flow, scaleState, defaultScale, this.maxWidth,
                currentPage, onScoreEmpty, changeMethod
            )
        }
    }
}

@Composable
private fun BoxWithConstraintsScope.calculateDefaultScale(scoreLayout: ScoreLayout) : Float {
    val density = LocalDensity.current.density
    val containerPadding =  5.dp
    val widthRequired = scoreLayout.width
    // Takes off 5.dp on each side, then multiplies by density to get pixels; the result is still
    // typed as Dp.
    val widthAvailable = (maxWidth - containerPadding * 2) * density
    // Example: maxWidth 400.dp, density 2 and layout width 780 give (400 − 10) × 2 = 780, so the
    // scale is 1.0; a layout width of zero gives an infinite float.
    return (widthAvailable / widthRequired).value
}
