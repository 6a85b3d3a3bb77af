/*
 * Gives Koin a recipe for GetSelection, built as GetSelectionImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.GetSelection
import org.pelvidex.ascore2.features.clipboard.usecases.GetSelectionImpl

/**
 * Takes only KScore from the container, and get throws if it has no binding.
 */
internal val GetSelectionDefinition : Definition<GetSelection> = {
    GetSelectionImpl(get<KScore>())
}
