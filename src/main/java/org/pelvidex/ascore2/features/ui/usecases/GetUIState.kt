/*
 * Exposes the current UI state as a flow views can observe.
 */
package org.pelvidex.ascore2.features.ui.usecases

import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.ui.model.UIState

interface GetUIState {
    operator fun invoke(): StateFlow<UIState>
}
