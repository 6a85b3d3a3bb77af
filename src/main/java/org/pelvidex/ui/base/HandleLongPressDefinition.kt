/*
 * Builds a HandleLongPressImpl exposed as HandleLongPress from two dependencies, each resolved by
 * its constructor parameter type.
 */
package org.pelvidex.ui.base

import org.koin.core.definition.Definition
import org.pelvidex.ascore2.features.gesture.HandleLongPress
import org.pelvidex.ascore2.features.gesture.HandleLongPressImpl

internal val handleLongPressDefinition: Definition<HandleLongPress> = {
    HandleLongPressImpl(get(), get())
}
