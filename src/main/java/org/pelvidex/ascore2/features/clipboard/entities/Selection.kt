/*
 * Holds a selection's start and optional end addresses, each with an optional location.
 */
package org.pelvidex.ascore2.features.clipboard.entities

import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.types.EventAddress

data class Selection(
    val start: EventAddress,
    val end: EventAddress?,
    val startLocation: Location?,
    val endLocation: Location?
)
