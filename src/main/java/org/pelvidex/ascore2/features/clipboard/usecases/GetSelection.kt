/*
 * Exposes the current selection as a StateFlow whose value may be null.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

import kotlinx.coroutines.flow.StateFlow
import org.pelvidex.ascore2.features.clipboard.entities.Selection

interface GetSelection {
    operator fun invoke(): StateFlow<Selection?>
}
