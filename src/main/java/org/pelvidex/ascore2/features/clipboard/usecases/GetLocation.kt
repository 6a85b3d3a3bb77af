package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.types.EventAddress

interface GetLocation {
    /**
     * Null is a valid result here and callers must handle it.
     */
    operator fun invoke(eventAddress: EventAddress): Location?
}
