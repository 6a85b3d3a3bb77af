package org.pelvidex.ascore2.features.insert

/** Whether the event went into the score at the marker. */
typealias EventResponse = Result<Boolean>
