/*
 * Assembles an InstrumentManageViewModel from three use cases resolved in the Koin scope:
 * GetAvailableInstruments, AssignInstrument and ClearInstrumentAssignments. Each lookup has no
 * qualifier, so the scope needs an unqualified definition for each of these types.
 */
package org.pelvidex.ui.base

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments resolve in order; if any lookup finds no definition, Koin throws and no view model is
 * built.
 */
internal val InstrumentManageViewModelDefinition = {
        scope: Scope, parametersHolder: ParametersHolder ->
    org.pelvidex.ui.settings.viewmodel.InstrumentManageViewModel(
        getAvailableInstruments = scope.get<org.pelvidex.ascore2.features.instruments.GetAvailableInstruments>(
            clazz = org.pelvidex.ascore2.features.instruments.GetAvailableInstruments::class,
            qualifier = null,
            parameters = null
        ),
        assignInstrument = scope.get<org.pelvidex.ascore2.features.settings.usecases.AssignInstrument>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.AssignInstrument::class,
            qualifier = null,
            parameters = null
        ),
        clearAssignments = scope.get<org.pelvidex.ascore2.features.settings.usecases.ClearInstrumentAssignments>(
            clazz = org.pelvidex.ascore2.features.settings.usecases.ClearInstrumentAssignments::class,
            qualifier = null,
            parameters = null
        )
    )
}
