/*
 * Gives Koin a recipe for DeleteSelection, built as DeleteSelectionImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.DeleteSelection
import org.pelvidex.ascore2.features.clipboard.usecases.DeleteSelectionImpl
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/**
 * Unlike Copy, Cut and Paste, this takes UiStateRepository rather than ClearSelection, alongside
 * the shared KScore.
 */
internal val DeleteSelectionDefinition  : Definition<DeleteSelection> = {
    DeleteSelectionImpl(get<KScore>(), get<UiStateRepository>())
}
