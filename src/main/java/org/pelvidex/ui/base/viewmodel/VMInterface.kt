package org.pelvidex.ui.base.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * What a view may call on its view model. The default effect flow is a fresh one that never
 * emits, so interfaces written for previews need not supply one.
 */
interface VMInterface {
    val effectFlow: SharedFlow<ViewModelEffect>
        get() = MutableSharedFlow()
}
