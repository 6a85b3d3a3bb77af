/*
 * Clears assignments by calling InstrumentGetter.clearUser and nothing else, so any effect or
 * failure comes from that call.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.api.InstrumentGetter

class ClearInstrumentAssignmentsImpl constructor(
    private val instrumentGetter: InstrumentGetter
) : ClearInstrumentAssignments {
    override operator fun invoke() {
        instrumentGetter.clearUser()
    }
}
