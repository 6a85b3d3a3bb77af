/*
 * Gives Koin a recipe for CycleArea, built as CycleAreaImpl.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.CycleArea
import org.pelvidex.ascore2.features.clipboard.usecases.CycleAreaImpl

/**
 * Needs only the KScore binding, which must be available when this is resolved.
 */
internal val CycleAreaDefinition  : Definition<CycleArea> = {
    CycleAreaImpl(get<KScore>())
}
