/*
 * Koin definition for SegmentWidthViewModel. Its three constructor arguments are each resolved
 * from the scope by parameter type.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ui.insert.items.segmentwidth.viewmodel.SegmentWidthViewModel

/**
 * If any of these types has no definition, get() throws and no view model is built.
 */
val SegmentWidthViewModelFactory: Scope.(parametersHolder: ParametersHolder) -> SegmentWidthViewModel =
        {
            SegmentWidthViewModel(
                    get(),
                    get(),
                    get()
            )
        }
