/*
 * Declares the operation that gives the marker's event address, or null.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.engine.types.EventAddress

interface GetMarker {
    operator fun invoke(): EventAddress?
}
