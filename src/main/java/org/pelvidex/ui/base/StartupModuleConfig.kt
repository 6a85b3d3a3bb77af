/*
 * Binds install templates, billing and startup management as Koin singletons, each built by its
 * own definition object.
 */
package org.pelvidex.ui.base

import org.koin.core.module.Module
import org.pelvidex.ascore2.android.billing.BillingManager
import org.pelvidex.ascore2.features.load.usecases.InstallTemplates
import org.pelvidex.ascore2.features.startup.StartupManager

// Registers the startup singletons in the root scope.
internal object StartupModuleConfig : Function1<Module, Unit> {
  /**
   * Registration order here does not set creation order, because Koin builds each singleton lazily
   * when it is first resolved.
   */
  override fun invoke(module: Module) {
    module.single<InstallTemplates>(definition = InstallTemplatesDefinition)
    module.single<BillingManager>(definition = BillingManagerDefinition)
    module.single<StartupManager>(definition = StartupManagerDefinition)
  }
}
