/*
 * Declares a callable use case that assigns an instrument name to a group.
 */
package org.pelvidex.ascore2.features.settings.usecases

interface AssignInstrument {
    operator fun invoke(instrument: String, group: String)
}
