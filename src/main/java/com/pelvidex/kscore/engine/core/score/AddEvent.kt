package com.pelvidex.kscore.engine.core.score

import com.pelvidex.kscore.engine.eventadder.rightOrNull
import com.pelvidex.kscore.engine.eventadder.subAdderFor
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress

/** The score with the event added by its type's sub-adder; null where that fails. */
fun Score.addEvent(event: Event, eventAddress: EventAddress): Score? = subAdderFor(event.eventType).let { (adder, destination) ->
    adder.addEvent(this, destination, event.eventType, event.params, eventAddress).rightOrNull()
}
