/*
 * Builds a GetLocationImpl exposed as GetLocation, with its single argument resolved by the
 * inferred constructor parameter type.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.clipboard.usecases.GetLocation
import org.pelvidex.ascore2.features.clipboard.usecases.GetLocationImpl

internal val getCursorLocationDefinition: Definition<GetLocation> = {
    GetLocationImpl(get())
}
