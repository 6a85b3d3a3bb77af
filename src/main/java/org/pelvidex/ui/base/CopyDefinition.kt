/*
 * Gives Koin a recipe for the Copy use case, backed by CopyImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.clipboard.usecases.Copy
import org.pelvidex.ascore2.features.clipboard.usecases.CopyImpl

/**
 * Both arguments are looked up in the container, and get throws if either has no binding.
 */
internal val CopyDefinition: Definition<Copy> = {
    CopyImpl(get<KScore>(), get<ClearSelection>())
}
