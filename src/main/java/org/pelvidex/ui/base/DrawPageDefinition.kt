/*
 * Koin definition that builds a DrawPageImpl exposed as DrawPage, with its single dependency
 * looked up through get() by type.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.drawing.DrawPage
import org.pelvidex.ascore2.features.drawing.DrawPageImpl

internal val drawPageDefinition : Definition<DrawPage> = {
    DrawPageImpl(get())
}
