package com.pelvidex.kscore.engine.eventadder.duration

/** The map as "offset: duration type" entries in time order. */
fun eventString(durationMap: DurationMap): String =
    durationMap.map.entries.joinToString(", ", "${durationMap.timeSignature} [", "]") { (offset, event) ->
        "$offset: ${event.duration} ${event.type}"
    }
