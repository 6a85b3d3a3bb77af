package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress

interface GetLocation {
    /**
     * Null is a valid result here and callers must handle it. With the event, an address on no
     * stave slice (the title's) is found where that event is drawn.
     */
    operator fun invoke(eventAddress: EventAddress, event: Event? = null): Location?
}
