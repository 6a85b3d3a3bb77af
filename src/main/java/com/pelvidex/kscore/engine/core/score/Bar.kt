package com.pelvidex.kscore.engine.core.score

import com.pelvidex.kscore.engine.map.EventMap

/** One bar of a stave: its voices, and the events of the bar itself at addresses within it. */
data class Bar(val voiceMaps: List<VoiceMap> = listOf(), val eventMap: EventMap = EventMap())
