/*
 * Binds GetErrorFlow as one shared Koin instance, built from the container's KScore on first
 * request.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.module.Module
import org.pelvidex.ascore2.features.error.GetErrorFlow
import org.pelvidex.ascore2.features.error.GetErrorFlowImpl

internal object ErrorModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single<GetErrorFlow> {
            GetErrorFlowImpl(get<KScore>())
        }
    }
}
