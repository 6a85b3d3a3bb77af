/*
 * Koin definition that assembles a StartupManager from four dependencies resolved in the calling
 * scope: autosave, the KScore instance, template installation and billing.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.android.billing.BillingManager
import org.pelvidex.ascore2.features.file.AutoSave
import org.pelvidex.ascore2.features.load.usecases.InstallTemplates
import org.pelvidex.ascore2.features.startup.StartupManager

internal object StartupManagerDefinition :
    Function2<Scope, ParametersHolder, StartupManager> {
    /**
     * Arguments are positional, so their order must match the StartupManager constructor. Each
     * type must be registered in a reachable module, or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartupManager =
        StartupManager(
            scope.get<AutoSave>(),
            scope.get<KScore>(),
            scope.get<InstallTemplates>(),
            scope.get<BillingManager>()
        )
}
