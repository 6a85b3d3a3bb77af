/*
 * Gives Koin a recipe for Paste, built as PasteImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.ClearSelection
import org.pelvidex.ascore2.features.clipboard.usecases.Paste
import org.pelvidex.ascore2.features.clipboard.usecases.PasteImpl

/**
 * Pulls KScore and ClearSelection from the container, the same pair that Copy and Cut receive.
 */
internal val PasteDefinition: Definition<Paste> = {
    PasteImpl(get<KScore>(), get<ClearSelection>())
}
