package org.pelvidex.ascore2.features.insert

/** Whether the event went into the score. */
typealias AddEventResponse = Result<Boolean>
