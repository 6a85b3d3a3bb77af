/*
 * Declares a callable use case that assigns a named font to one TextType.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.engine.core.area.factory.TextType

interface SetFont {
    operator fun invoke(textType: TextType, font: String)
}
