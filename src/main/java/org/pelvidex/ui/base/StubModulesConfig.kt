package org.pelvidex.ui.base

import org.koin.core.module.Module

// Empty module; registers nothing.
internal object StubModulesConfig : Function1<Module, Unit> {
  /**
   * Calling this leaves the given module unchanged, so applying it more than once does no harm.
   */
  override fun invoke(module: Module) {
  }
}
