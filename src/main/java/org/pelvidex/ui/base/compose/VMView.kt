package org.pelvidex.ui.base.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.currentKoinScope
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMInterface
import org.pelvidex.ui.base.viewmodel.VMModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/**
 * Shows [content] for the view model of class [clazz], taken from Koin the way koinViewModel
 * takes it (one instance per ViewModelStoreOwner). The view model is started once it is in
 * composition, and the content appears when its state is there, with its interface and its
 * effect flow.
 */
@Composable
fun <M : VMModel, I : VMInterface, E : VMSideEffect, VM : BaseViewModel<M, I, E>> VMView(
    clazz: KClass<VM>,
    modifier: Modifier = Modifier,
    content: @Composable (M, I, Flow<E>) -> Unit
) {
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val vm = resolveViewModel(
        clazz, owner.viewModelStore, extras = defaultExtras(owner), scope = currentKoinScope()
    )
    LaunchedEffect(vm) {
        vm.init()
    }
    vm.state.collectAsState().value?.let { model ->
        Box(modifier) {
            content(model, vm.getInterface(), vm.effectFlow)
        }
    }
}

@Composable
fun <M : VMModel, I : VMInterface, E : VMSideEffect, VM : BaseViewModel<M, I, E>> VMView(
    clazz: Class<VM>,
    modifier: Modifier = Modifier,
    content: @Composable (M, I, Flow<E>) -> Unit
) = VMView(clazz.kotlin, modifier, content)
