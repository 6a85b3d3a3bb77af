/*
 * Declares a callable use case that lists the names of selectable text fonts.
 */
package org.pelvidex.ascore2.features.settings.usecases

interface GetAvailableFonts {
    operator fun invoke() : List<String>
}
