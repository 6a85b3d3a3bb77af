/*
 * Gives Koin a recipe for SelectionUpdate, built as SelectionUpdateImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdate
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl

/**
 * Its only dependency is KScore, resolved from the container when this lambda runs.
 */
internal val SelectionUpdateDefinition  : Definition<SelectionUpdate> = {
    SelectionUpdateImpl(get<KScore>())
}
