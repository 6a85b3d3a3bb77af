/*
 * Koin definition that builds InstallTemplatesImpl from a ResourceManager and a Context, both
 * resolved from the calling scope, and exposes it only as the InstallTemplates interface.
 */
package org.pelvidex.ui.base

import android.content.Context

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.pelvidex.ascore2.features.load.usecases.InstallTemplates
import org.pelvidex.ascore2.features.load.usecases.InstallTemplatesImpl

import unnamed.ResourceManager

internal object InstallTemplatesDefinition :
    Function2<Scope, ParametersHolder, InstallTemplates> {
    /**
     * Resolution parameters are unused; if either dependency is not registered, scope.get throws
     * when this is resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstallTemplates =
        InstallTemplatesImpl(scope.get<ResourceManager>(), scope.get<Context>())
}
