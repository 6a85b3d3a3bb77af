package com.pelvidex.kscore.sound

import com.pelvidex.kscore.engine.types.EventAddress

/** The events of a performance that sound at one time, and the item of the score that starts then. */
data class Cue(val millis: Long, val events: List<MidiEvent>, val eventAddress: EventAddress?)

/** The performance in real time, as its tempo events give it. */
fun Performance.cues(): List<Cue> {
    val tempos = tracks.flatten().filter { it.event is TempoEvent }.sortedBy { it.tick }
    fun micros(tick: Long): Long {
        var micros = 0L
        var from = 0L
        var perCrotchet = DEFAULT_MICROS_PER_CROTCHET.toLong()
        tempos.takeWhile { it.tick < tick }.forEach {
            micros += (it.tick - from) * perCrotchet / TICKS_PER_CROTCHET
            from = it.tick
            perCrotchet = (it.event as TempoEvent).microsPerCrotchet.toLong()
        }
        return micros + (tick - from) * perCrotchet / TICKS_PER_CROTCHET
    }
    val sounds = tracks.flatten().filter { it.event !is MetaEvent }.groupBy { it.tick }
    return (sounds.keys + items.keys).sorted().map { tick ->
        Cue(micros(tick) / 1000, sounds[tick].orEmpty().map { it.event }.sortedBy { it.type }, items[tick])
    }
}
