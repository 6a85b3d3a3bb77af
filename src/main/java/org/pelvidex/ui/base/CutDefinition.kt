/*
 * Gives Koin a recipe for the Cut use case, backed by CutImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.clipboard.usecases.Cut
import org.pelvidex.ascore2.features.clipboard.usecases.CutImpl

/**
 * Resolves the score and ClearSelection from the container, and each call builds a new CutImpl.
 */
internal val CutDefinition: Definition<Cut> = {
    CutImpl(get<KScore>(), get<ClearSelection>())
}
