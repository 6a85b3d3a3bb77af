/*
 * Checks readMidi on hand-built byte arrays: one well-formed single-track file and two malformed
 * ones. For malformed input the Failure gives the byte offset where reading stopped. readMidi
 * returns a Right holding the header and then each track as tick-to-event pairs, or a Left holding
 * a Failure.
 */
package com.pelvidex.mp3converter.engine.file

import com.pelvidex.mp3converter.engine.file.input.ControllerEvent
import com.pelvidex.mp3converter.engine.file.input.EndTrackEvent
import com.pelvidex.mp3converter.engine.file.input.Failure
import com.pelvidex.mp3converter.engine.file.input.Header
import com.pelvidex.mp3converter.engine.file.input.Left
import com.pelvidex.mp3converter.engine.file.input.MidiFormat
import com.pelvidex.mp3converter.engine.file.input.NoteOffEvent
import com.pelvidex.mp3converter.engine.file.input.NoteOnEvent
import com.pelvidex.mp3converter.engine.file.input.ProgramChangeEvent
import com.pelvidex.mp3converter.engine.file.input.ProgramNameEvent
import com.pelvidex.mp3converter.engine.file.input.Right
import com.pelvidex.mp3converter.engine.file.input.TimeType
import com.pelvidex.mp3converter.engine.file.input.Track
import org.junit.Assert.assertEquals
import org.junit.Test

class MidiReaderTest {
    /**
     * Each Int is cut to its low byte, so values up to 0xFF can be written as plain numbers.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private val header = "MThd".toByteArray() + bytes(0, 0, 0, 6, 0, 0, 0, 1, 0, 96)

    private val track = bytes(
        0, 0xFF, 0x08, 5) + "a.sf2".toByteArray() + bytes(
        0, 0xB0, 0, 5, 0, 0xC0, 24,
        0, 0x90, 60, 64,
        // Running status: two more note starts, the second with velocity 0, which ends the first.
        96, 62, 64, 0, 60, 0,
        0, 0xFF, 0x2F, 0
    )

    @Test
    fun eventsRunOnTheLastStatusAndProgramsTakeTheirBankAndSoundFont() {
        // The track chunk is "MTrk", a four-byte length equal to track.size, and then the track
        // bytes.
        val midi = header + "MTrk".toByteArray() + bytes(0, 0, 0, track.size) + track
        assertEquals(
            Right(listOf(
                Header(MidiFormat.SINGLE_TRACK, 1, 96, TimeType.TICKS_PER_CROTCHET),
                Track(listOf(0L to ProgramNameEvent("a.sf2"), 0L to ControllerEvent(0, 5, 0), 0L to ProgramChangeEvent(24, 0, "a.sf2", 5),
                    0L to NoteOnEvent(60, 64, 0), 96L to NoteOnEvent(62, 64, 0), 96L to NoteOffEvent(60, 0, 0), 96L to EndTrackEvent()))
            )),
            readMidi(midi)
        )
    }

    @Test
    fun malformedFilesSayWhereTheyFail() {
        // When the file does not begin with the header chunk's tag, reading fails at offset 4.
        assertEquals(Left(Failure(4, "Not a MIDI file")), readMidi("RIFF".toByteArray() + header))
        // Only 10 track bytes are kept, so the failure falls just past the last byte: header.size,
        // plus 8 for the "MTrk" tag and its four length bytes, plus 10.
        assertEquals(Left(Failure(header.size + 8 + 10, "The file ends early")),
            readMidi(header + "MTrk".toByteArray() + bytes(0, 0, 0, track.size) + track.copyOf(10)))
    }
}
