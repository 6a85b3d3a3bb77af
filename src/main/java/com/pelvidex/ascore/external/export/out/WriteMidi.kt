package com.pelvidex.ascore.external.export.out

import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscore.sound.KeySignatureEvent
import com.pelvidex.kscore.sound.MidiEvent
import com.pelvidex.kscore.sound.ProgramEvent
import com.pelvidex.kscore.sound.TICKS_PER_CROTCHET
import com.pelvidex.kscore.sound.TempoEvent
import com.pelvidex.kscore.sound.TimedEvent
import com.pelvidex.kscore.sound.messages
import com.pelvidex.kscore.sound.performance
import java.io.ByteArrayOutputStream

/**
 * The score as a standard MIDI file (format 1): a track of tempo and key changes, then a track for
 * each part that plays, with its instrument's name and sound. The SoundFont a sound comes from is
 * given as the program name (meta event 8) before its program change.
 */
fun ScoreQuery.writeMidi(instrumentGetter: InstrumentGetter): ByteArray {
    val tracks = performance(instrumentGetter).tracks
    return ByteArrayOutputStream().apply {
        chunk("MThd", number(1, 2) + number(tracks.size, 2) + number(TICKS_PER_CROTCHET, 2))
        tracks.forEach { chunk("MTrk", track(it)) }
    }.toByteArray()
}

private fun ByteArrayOutputStream.chunk(id: String, data: ByteArray) {
    write(id.toByteArray(Charsets.US_ASCII) + number(data.size, 4) + data)
}

/** The events in time order, each after the ticks since the one before, and the track's end. */
private fun track(events: List<TimedEvent>): ByteArray = ByteArrayOutputStream().apply {
    var last = 0L
    events.sortedWith(compareBy({ it.tick }, { it.event.type })).forEach { (tick, event) ->
        bytes(event).forEach {
            write(variableLength(tick - last) + it)
            last = tick
        }
    }
    write(variableLength(0) + meta(0x2F, byteArrayOf()))
}.toByteArray()

private fun bytes(event: MidiEvent): List<ByteArray> = when (event) {
    is TempoEvent -> listOf(meta(0x51, number(event.microsPerCrotchet, 3)))
    is KeySignatureEvent -> listOf(meta(0x59, byteArrayOf(event.sharps.toByte(), 0)))
    is ProgramEvent -> listOfNotNull(
        meta(0x04, event.instrument.name.toByteArray()),
        event.instrument.soundFont.takeIf { it.isNotEmpty() }?.let { meta(0x08, it.toByteArray()) }
    ) + event.messages()
    else -> event.messages()
}

private fun meta(type: Int, data: ByteArray) = byteArrayOf(0xFF.toByte(), type.toByte()) + variableLength(data.size.toLong()) + data

/** The number big-endian in size bytes. */
private fun number(value: Int, size: Int) = ByteArray(size) { (value shr (8 * (size - 1 - it))).toByte() }

/** The number in 7-bit groups, first the highest, each but the last with its top bit set. */
private fun variableLength(value: Long): ByteArray {
    var groups = byteArrayOf((value and 0x7F).toByte())
    var rest = value shr 7
    while (rest > 0) {
        groups = byteArrayOf(((rest and 0x7F) or 0x80).toByte()) + groups
        rest = rest shr 7
    }
    return groups
}
