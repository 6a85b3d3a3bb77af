/*
 * Writes a small score to MIDI with writeMidi, reads the bytes back with readMidi and checks the
 * note, program and tempo events on each track by tick. The score has two one-bar parts, a tempo,
 * a tie joining the first two Cs, and a violin on part 2. Koin is started with the Robolectric
 * application before each test and stopped after it. The tests cover channels and programs, muting
 * and soloing, and note velocities driven by dynamics.
 */
package com.pelvidex.ascore.external.export.out

import android.app.Application
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.duration.semibreve
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.mp3converter.engine.file.input.Header
import com.pelvidex.mp3converter.engine.file.input.MidiFormat
import com.pelvidex.mp3converter.engine.file.input.NoteOffEvent
import com.pelvidex.mp3converter.engine.file.input.NoteOnEvent
import com.pelvidex.mp3converter.engine.file.input.ProgramChangeEvent
import com.pelvidex.mp3converter.engine.file.input.Right
import com.pelvidex.mp3converter.engine.file.input.TempoEvent
import com.pelvidex.mp3converter.engine.file.input.TimeType
import com.pelvidex.mp3converter.engine.file.input.Track
import com.pelvidex.mp3converter.engine.file.readMidi
import org.junit.After
import com.pelvidex.kscore.engine.types.DynamicType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WriteMidiTest {
    /**
     * JUnit builds a new test instance for every test, so the mute, solo and dynamic changes made
     * in one test never reach another.
     */
    private val kScore = KScore().apply {
        setScore(score {
            // Part 1 has two crotchet Cs and a minim D; part 2 has a semibreve E.
            part { stave { bar { voiceMap { note(NoteLetter.C); note(NoteLetter.C); note(NoteLetter.D, duration = minim()) } } } }
            part { stave { bar { voiceMap { note(NoteLetter.E, duration = semibreve()) } } } }
        }) { _, _, _ -> false }
        // 60 crotchets a minute is one second per crotchet, written as 1,000,000 microseconds per
        // crotchet in the MIDI tempo event.
        addEvent(EventType.TEMPO, ez(1), mapOf(EventParam.BPM to 60, EventParam.DURATION to crotchet()))
        // Ties the first C of stave 1.1 to the second C.
        addEvent(EventType.TIE, ea(1).copy(staveId = StaveId(1, 1), voice = 1), mapOf())
        // Part 2's PART event at stave 0 takes the violin's parameters; it shows up as program 40
        // on channel 1.
        addEvent(EventType.PART, eZero().copy(staveId = StaveId(2, 0)), Instrument("Violin", "Violin", "Vln.", "Strings").toEvent().params)
    }

    @Before
    fun setUp() {
        // Koin allows only one start at a time, so tearDown has to stop it before the next test
        // starts it again.
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
    }

    @After
    fun tearDown() = stopKoin()

    /** The tracks of the score's MIDI file, read back: the notes (on and off), programs and tempos, by tick. */
    private fun tracks(): List<List<Pair<Long, Any>>> {
        // The cast to Right makes the test fail if readMidi reports an error. Component 0 is the
        // header and the rest are tracks.
        val components = (readMidi(kScore.score!!.writeMidi(InstrumentGetter())) as Right).r
        // Fixes the timing base at 480 ticks per crotchet, so 960 ticks is a minim and 1920 is a
        // semibreve. It also checks that the header's track count matches the number of tracks
        // that follow.
        assertEquals(Header(MidiFormat.SIMULTANEOUS_TRACKS, components.size - 1, 480, TimeType.TICKS_PER_CROTCHET), components[0])
        // Every other kind of event is dropped, so the expectations below list only notes, program
        // changes and tempos.
        return components.filterIsInstance<Track>().map { track ->
            track.events.filter { it.second is NoteOnEvent || it.second is NoteOffEvent || it.second is ProgramChangeEvent || it.second is TempoEvent }
        }
    }

    @Test
    fun eachPartPlaysItsNotesOnItsChannelWithItsProgramAtTheTempo() {
        // Track 0 carries only the tempo, and each part gets its own track and channel. Part 1
        // holds C from 0 to 960 because the tie merges two crotchets of 480 ticks, and D runs from
        // 960 to 1920. The violin's E lasts the whole bar, 0 to 1920.
        assertEquals(
            listOf(
                listOf(0L to TempoEvent(1_000_000)),
                // The tied Cs sound as one note.
                listOf(0L to ProgramChangeEvent(0, 0, "", 0), 0L to NoteOnEvent(60, 100, 0), 960L to NoteOffEvent(60, 0, 0),
                    960L to NoteOnEvent(62, 100, 0), 1920L to NoteOffEvent(62, 0, 0)),
                // The violin's General MIDI program.
                listOf(0L to ProgramChangeEvent(40, 1, "", 0), 0L to NoteOnEvent(64, 100, 1), 1920L to NoteOffEvent(64, 0, 1))
            ),
            tracks()
        )
    }

    @Test
    fun mutedPartsAndPartsBesideASoloAreLeftOut() {
        // drop(1) skips the tempo track. With part 1 muted, only the violin's E (64) is left.
        kScore.setMute(1, true)
        assertEquals(listOf(64), tracks().drop(1).flatten().mapNotNull { (it.second as? NoteOnEvent)?.midiVal })
        // Part 1 is still muted here, yet soloing it keeps only its notes, so solo wins over mute.
        // The tied C gives a single NoteOn, which is why 60 appears once.
        kScore.setSolo(1, true)
        assertEquals(listOf(60, 62), tracks().drop(1).flatten().mapNotNull { (it.second as? NoteOnEvent)?.midiVal })
    }

    @Test
    fun notesPlayAsLoudAsTheDynamicsBeforeThemAndASforzandoAccentsItsNote() {
        val stave1 = ea(1).copy(staveId = StaveId(1, 1))
        kScore.addEvent(EventType.DYNAMIC, stave1, mapOf(EventParam.TYPE to DynamicType.PIANO))
        // Offset minim is where D starts, after two crotchets, so the sforzando-piano lands on D.
        kScore.addEvent(EventType.DYNAMIC, stave1.copy(offset = minim()), mapOf(EventParam.TYPE to DynamicType.SFORZANDO_PIANO))
        kScore.addEvent(EventType.DYNAMIC, ea(1).copy(staveId = StaveId(2, 1)), mapOf(EventParam.TYPE to DynamicType.FORTE))
        // One velocity for each NoteOn, in track order: the tied C under piano gives 50, the D
        // accented by sforzando-piano gives 120, and the violin's E under forte gives 96.
        assertEquals(listOf(50, 120, 96), tracks().drop(1).flatten().mapNotNull { (it.second as? NoteOnEvent)?.velocity })
    }
}
