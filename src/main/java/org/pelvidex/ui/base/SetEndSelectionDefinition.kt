/*
 * Gives Koin a recipe for SetEndSelection, built as SetEndSelectionImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.SetEndSelection
import org.pelvidex.ascore2.features.clipboard.usecases.SetEndSelectionImpl

/**
 * Resolves KScore when the instance is created; how long the instance lives depends on how this
 * definition is registered.
 */
internal val SetEndSelectionDefinition: Definition<SetEndSelection> = {
    SetEndSelectionImpl(get<KScore>())
}
