/*
 * Builds a RedrawImpl, which takes no dependencies, and registers it under its concrete class.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.drawing.RedrawImpl

internal val redrawDefinition : Definition<RedrawImpl> = {
    RedrawImpl()
}
