/*
 * Builds a GetErrorImpl from one dependency and registers it under the concrete class, not an
 * interface.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.crosscutting.usecases.GetErrorImpl

internal val getErrorDefinition: Definition<GetErrorImpl> = {
    GetErrorImpl(get())
}
