package org.pelvidex.ascore2.features.ui.usecases

import kotlinx.coroutines.flow.StateFlow

/** The help page to show, null for none. */
interface GetHelpKey {
    operator fun invoke(): StateFlow<String?>
}
