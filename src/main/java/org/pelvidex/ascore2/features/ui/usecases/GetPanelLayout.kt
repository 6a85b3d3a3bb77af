package org.pelvidex.ascore2.features.ui.usecases

import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.ui.model.LayoutID

/** The bottom panel to show. */
interface GetPanelLayout {
    operator fun invoke(): StateFlow<LayoutID>
}
