/*
 * Parses a standard MIDI file into its header and tracks, then merges the tracks into per-tick
 * event sets timed in microseconds. readMidi drives a single MidiReader, which moves one byte
 * position through the file. Any malformed input throws a MidiFormatException carrying that
 * position, and readMidi turns it into a Left. eventSets works separately on the parsed header and
 * tracks: it groups events by absolute tick and converts the gaps between ticks into microseconds
 * using the header's division and any tempo events met on the way.
 */
package com.pelvidex.mp3converter.engine.file

import com.pelvidex.mp3converter.engine.file.input.ChannelPressureEvent
import com.pelvidex.mp3converter.engine.file.input.ControllerEvent
import com.pelvidex.mp3converter.engine.file.input.CopyrightEvent
import com.pelvidex.mp3converter.engine.file.input.CuePointEvent
import com.pelvidex.mp3converter.engine.file.input.DeltaEventReturn
import com.pelvidex.mp3converter.engine.file.input.DeviceNameEvent
import com.pelvidex.mp3converter.engine.file.input.Either
import com.pelvidex.mp3converter.engine.file.input.EndTrackEvent
import com.pelvidex.mp3converter.engine.file.input.EventSet
import com.pelvidex.mp3converter.engine.file.input.Failure
import com.pelvidex.mp3converter.engine.file.input.Header
import com.pelvidex.mp3converter.engine.file.input.InstrumentNameEvent
import com.pelvidex.mp3converter.engine.file.input.KeySignatureEvent
import com.pelvidex.mp3converter.engine.file.input.Left
import com.pelvidex.mp3converter.engine.file.input.LyricEvent
import com.pelvidex.mp3converter.engine.file.input.MetaEvent
import com.pelvidex.mp3converter.engine.file.input.MidiComponent
import com.pelvidex.mp3converter.engine.file.input.MidiEvent
import com.pelvidex.mp3converter.engine.file.input.MidiFormat
import com.pelvidex.mp3converter.engine.file.input.NoteOffEvent
import com.pelvidex.mp3converter.engine.file.input.NoteOnEvent
import com.pelvidex.mp3converter.engine.file.input.PedalEvent
import com.pelvidex.mp3converter.engine.file.input.PitchBendEvent
import com.pelvidex.mp3converter.engine.file.input.PolyphonicPressureEvent
import com.pelvidex.mp3converter.engine.file.input.ProgramChangeEvent
import com.pelvidex.mp3converter.engine.file.input.ProgramNameEvent
import com.pelvidex.mp3converter.engine.file.input.ReadEventReturn
import com.pelvidex.mp3converter.engine.file.input.Right
import com.pelvidex.mp3converter.engine.file.input.SequencerSpecificEvent
import com.pelvidex.mp3converter.engine.file.input.SmpteOffsetEvent
import com.pelvidex.mp3converter.engine.file.input.SysexEvent
import com.pelvidex.mp3converter.engine.file.input.TempoEvent
import com.pelvidex.mp3converter.engine.file.input.TimeType
import com.pelvidex.mp3converter.engine.file.input.Track

/** The chunks of a standard MIDI file: its header, then its tracks; or where it is malformed. */
internal fun readMidi(bytes: ByteArray): Either<Failure, List<MidiComponent>> = try {
    val reader = MidiReader(bytes)
    val header = reader.header()
    // The header's track count decides how many track chunks are read; a file with fewer fails as
    // ending early.
    Right(listOf(header) + (1..header.tracks).map { reader.track() })
} catch (e: MidiFormatException) {
    // Only format failures become a Left; any other exception propagates.
    Left(e.failure)
}

/**
 * The events of the file's tracks in time order: the events of each instant (in the order of their
 * type) with the microseconds until the next instant, as the tempo events give them.
 */
internal fun eventSets(header: Header, tracks: List<Track>): List<EventSet> {
    // Every track's (tick, event) pairs are merged and grouped by absolute tick in ascending
    // order, so simultaneous events from different tracks share one set.
    val byTick = tracks.flatMap { it.events }.groupBy({ it.first }, { it.second }).toSortedMap()
    val ticks = byTick.keys.toList()
    val smpte = header.timeType == TimeType.TICKS_PER_SECOND
    // The starting rate assumes 500000 microseconds per crotchet, so 480 ticks a crotchet gives
    // about 1041.67 microseconds per tick. SMPTE time divides a second by its ticks per second
    // instead.
    var microsPerTick = (if (smpte) 1_000_000.0 else 500_000.0) / header.timingInterval
    return ticks.mapIndexed { index, tick ->
        val events = byTick.getValue(tick).sortedBy { it.type }
        // The last tempo event at a tick takes effect from that tick and times the gap to the next
        // tick. SMPTE files ignore tempo events.
        events.filterIsInstance<TempoEvent>().lastOrNull()?.takeIf { !smpte }?.let {
            microsPerTick = it.microsPerCrotchet.toDouble() / header.timingInterval
        }
        // The duration is the tick gap times the current rate, rounded: 480 ticks at 1041.67 gives
        // 500000. The last set gets a gap of 0.
        EventSet(Math.round(((ticks.getOrNull(index + 1) ?: tick) - tick) * microsPerTick), events)
    }
}

/**
 * Carries the failure, with its byte position, out of any depth of reading to readMidi.
 */
private class MidiFormatException(val failure: Failure) : Exception(failure.message)

/**
 * Reads a MIDI file from its start. A track remembers the bank each channel selected (controller
 * 0) and the SoundFont named last (as the program name, meta event 8) for its program changes.
 */
private class MidiReader(private val bytes: ByteArray) {
    /**
     * Index of the next byte. Every read advances it, and chunk and meta ends reset it to where
     * their stated lengths say they end.
     */
    private var position = 0
    /**
     * The text of the last program name meta event read in the current track; cleared for each
     * track.
     */
    private var soundFont = ""
    /**
     * The bank chosen by controller 0 for each of the 16 channels; reset to 0 for each track.
     */
    private val banks = IntArray(16)

    /**
     * The failure records how far reading had got.
     */
    fun fail(message: String): Nothing = throw MidiFormatException(Failure(position, message))

    /**
     * Bytes are read unsigned, 0 to 255. Reading past the end fails as a format error rather than
     * an index error.
     */
    fun byte(): Int = if (position < bytes.size) bytes[position++].toInt() and 0xFF else fail("The file ends early")

    /**
     * Big-endian: with size 3, bytes 0x00 0x01 0xE0 give 480.
     */
    fun number(size: Int): Int = (1..size).fold(0) { value, _ -> value shl 8 or byte() }

    fun data(size: Int): ByteArray = ByteArray(size) { byte().toByte() }

    fun text(size: Int) = String(data(size), Charsets.UTF_8)

    /**
     * Seven bits per byte, most significant first, continuing while the top bit is set: 0x81 0x00
     * gives 128.
     */
    fun variableLength(): Int {
        var value = 0
        do {
            val byte = byte()
            value = value shl 7 or (byte and 0x7F)
        } while (byte and 0x80 != 0)
        return value
    }

    fun header(): Header {
        // The chunk's stated length is kept so that position can jump past any extra header bytes.
        if (text(4) != "MThd") fail("Not a MIDI file")
        val end = number(4) + position
        // Only format numbers 0, 1 and 2 are accepted.
        val format = MidiFormat.values().getOrNull(number(2)) ?: fail("Unknown format")
        val tracks = number(2)
        // For example, 480 ticks a crotchet; or, with the top bit set, 0xE728, which is 25 frames
        // of 40 ticks, or 1000 ticks a second.
        val division = number(2)
        position = end
        // SMPTE time gives minus the frames a second in the high byte and the ticks a frame in the low.
        return if (division and 0x8000 == 0) Header(format, tracks, division, TimeType.TICKS_PER_CROTCHET)
        else Header(format, tracks, (256 - (division shr 8)) * (division and 0xFF), TimeType.TICKS_PER_SECOND)
    }

    /** The next track chunk; chunks of other kinds are passed over. */
    fun track(): Track {
        var id: String
        var size: Int
        do {
            id = text(4)
            size = number(4)
            // Chunks of other kinds are skipped whole by their stated size.
            if (id != "MTrk") position += size
        } while (id != "MTrk")
        val end = position + size
        // Bank and SoundFont state belong to one track, so a program change never sees another
        // track's settings.
        soundFont = ""
        banks.fill(0)
        val events = mutableListOf<Pair<Long, MidiEvent>>()
        var tick = 0L
        // There is no running status at a track's start: a data byte first reads status 0 and
        // fails as "No status".
        var typeChan: UByte = 0u
        while (position < end) {
            val read = deltaEvent(typeChan)
            typeChan = read.lastTypeChan
            // Deltas add up to the absolute tick of each event.
            tick += read.tick
            events += tick to read.midiEvent
        }
        // Returns to the chunk's stated end whatever the events consumed.
        position = end
        return Track(events)
    }

    /** The ticks since the last event and the next event, with the status the one after may run on. */
    private fun deltaEvent(lastTypeChan: UByte): DeltaEventReturn {
        val delta = variableLength()
        val (typeChan, event) = event(lastTypeChan)
        // Only channel statuses (below 0xF0) become the running status; sysex and meta events keep
        // the previous one.
        return DeltaEventReturn(if (typeChan < 0xF0u) typeChan else lastTypeChan, delta, event)
    }

    /** The next event; one that starts with a data byte runs on the last status (running status). */
    private fun event(lastTypeChan: UByte): ReadEventReturn {
        val first = byte()
        // A byte below 0x80 is data: the status comes from lastTypeChan and the byte is stepped
        // back over so the event's own reads include it.
        val typeChan = if (first < 0x80) lastTypeChan.toInt().also { position-- } else first
        val channel = typeChan and 0x0F
        // The high nibble picks the message and the low nibble is the channel.
        val event = when (typeChan and 0xF0) {
            0x80 -> NoteOffEvent(byte(), byte(), channel)
            0x90 -> {
                val midiVal = byte()
                val velocity = byte()
                // A note on with velocity 0 is read as a note off.
                if (velocity == 0) NoteOffEvent(midiVal, 0, channel) else NoteOnEvent(midiVal, velocity, channel)
            }
            0xA0 -> PolyphonicPressureEvent(byte(), byte(), channel)
            0xB0 -> {
                val controller = byte()
                val value = byte()
                // Controller 0 is still passed on as a ControllerEvent, and its value is also
                // stored for later program changes on that channel.
                if (controller == 0) banks[channel] = value
                // Controller 64 is the pedal; values 64 to 127 mean on.
                if (controller == 64) PedalEvent(channel, value >= 64) else ControllerEvent(controller, value, channel)
            }
            // Carries the track's current SoundFont name and the channel's stored bank.
            0xC0 -> ProgramChangeEvent(byte(), channel, soundFont, banks[channel])
            0xD0 -> ChannelPressureEvent(byte(), channel)
            0xE0 -> {
                val low = byte()
                // Fourteen bits, low seven first, centred on zero: bytes 0x00 then 0x40 give 8192
                // - 8192 = 0.
                PitchBendEvent((byte() shl 7 or low) - 8192, channel)
            }
            0xF0 -> when (typeChan) {
                0xF0, 0xF7 -> SysexEvent(data(variableLength()).toList())
                0xFF -> meta()
                else -> fail("Unknown status $typeChan")
            }
            else -> fail("No status")
        }
        // Returns the status as read so that deltaEvent can decide whether it carries on as the
        // running status.
        return ReadEventReturn(typeChan.toUByte(), event)
    }

    private fun meta(): MidiEvent {
        val type = byte()
        val size = variableLength()
        // Resetting to this end afterwards skips the payloads of unknown types and of
        // end-of-track.
        val end = position + size
        val event = when (type) {
            0x02 -> CopyrightEvent(text(size))
            0x04 -> InstrumentNameEvent(text(size))
            0x05 -> LyricEvent(text(size))
            0x07 -> CuePointEvent(text(size))
            0x08 -> ProgramNameEvent(text(size)).also { soundFont = it.text }
            0x09 -> DeviceNameEvent(text(size))
            0x2F -> EndTrackEvent()
            // Three bytes of microseconds per crotchet: 0x07 0xA1 0x20 gives 500000.
            0x51 -> TempoEvent(number(3).toLong())
            // Only the low five bits of the hour byte are kept.
            0x54 -> SmpteOffsetEvent(byte() and 0x1F, byte(), byte(), byte(), byte())
            // The first byte is read as signed, so 0xFD becomes -3; the second byte is skipped by
            // the jump to the end.
            0x59 -> KeySignatureEvent(byte().toByte().toInt())
            0x7F -> SequencerSpecificEvent(data(size).toList())
            else -> MetaEvent(5)
        }
        position = end
        return event
    }
}
