/*
 * Declares the operation that resolves a location to an address and adds an event there.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.types.Event

interface InsertEventAtLocation {
    operator fun invoke(location:Location, event:Event): AddEventResponse
}
