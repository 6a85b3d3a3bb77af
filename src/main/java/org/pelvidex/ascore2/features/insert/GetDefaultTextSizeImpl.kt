/*
 * Gets the default text size by passing the event type straight to KScore, with no caching or
 * conversion.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventType

class GetDefaultTextSizeImpl(private val kScore: KScore): GetDefaultTextSize {
    override fun invoke(eventType: EventType): Int {
        return kScore.getDefaultTextSize(eventType)
    }
}
