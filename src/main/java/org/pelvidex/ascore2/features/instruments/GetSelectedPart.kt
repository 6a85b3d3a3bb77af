/*
 * Declares a query that exposes the selected part number as a StateFlow.
 */
package org.pelvidex.ascore2.features.instruments

import kotlinx.coroutines.flow.StateFlow

interface GetSelectedPart {
    operator fun invoke(): StateFlow<Int>
}
