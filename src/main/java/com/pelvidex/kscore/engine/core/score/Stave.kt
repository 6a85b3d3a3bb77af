package com.pelvidex.kscore.engine.core.score

import com.pelvidex.kscore.engine.dsl.rest
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf

/** One stave of a part: its bars, and its own events (clefs...) on no stave. */
data class Stave(val bars: List<Bar>, val eventMap: EventMap = EventMap())

/** A stave with the clef and numBars bars, each holding one voice with a rest the length of the bar. */
fun stave(clef: ClefType, numBars: Int, timeSignature: TimeSignature): Stave = Stave(
    (1..numBars).map {
        Bar(listOf(voiceMap(timeSignature, EventMap().putEvent(ez(0), rest(timeSignature.duration)))))
    },
    EventMap().putEvent(ea(1), Event(EventType.CLEF, paramMapOf(EventParam.TYPE to clef)))
)
