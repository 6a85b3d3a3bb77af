/*
 * Koin definition that builds a BillingManager from the Context resolved in the calling scope,
 * ignoring any parameters passed at resolution.
 */
package org.pelvidex.ui.base

import android.content.Context

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.android.billing.BillingManager

internal object BillingManagerDefinition :
    Function2<Scope, ParametersHolder, BillingManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BillingManager =
        BillingManager(scope.get<Context>())
}
