/*
 * Declares a callable use case, taking no arguments, that clears instrument assignments.
 */
package org.pelvidex.ascore2.features.settings.usecases

interface ClearInstrumentAssignments {
    operator fun invoke()
}
