/*
 * Declares the operation that adds an event at the marker and returns an EventResponse.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.engine.types.Event

interface InsertEventAtMarker {
    operator fun invoke(event:Event): EventResponse
}
