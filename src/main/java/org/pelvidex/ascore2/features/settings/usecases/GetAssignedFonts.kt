/*
 * Declares a callable use case returning the font name assigned to each TextType.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.engine.core.area.factory.TextType

interface GetAssignedFonts {
    operator fun invoke() : Map<TextType, String>
}
