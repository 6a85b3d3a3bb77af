/*
 * Builds MIDI performances of a two-quaver score under Robolectric and checks the note starts on
 * the part's track and on the harmony track. Koin is started with the application context before
 * each test and stopped after it, so each test gets a fresh container.
 */
package com.pelvidex.kscore.sound

import android.app.Application
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.engine.core.score.addEvent
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.duration.quaver
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.paramMapOf
import org.apache.commons.math3.fraction.Fraction
import org.junit.After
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
class PerformanceTest {
    /** Two quavers, with a C major chord symbol over the second beat. */
    private val score = score { part { stave { bar { voiceMap { note(NoteLetter.E, duration = quaver()); note(NoteLetter.F, duration = quaver()) } } } } }
        .addEvent(Event(EventType.HARMONY, paramMapOf(EventParam.TONE to Pitch(NoteLetter.C))), ea(1, Fraction(1, 4)).copy(staveId = StaveId(1, 1)))!!

    @Before
    fun setUp() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
    }

    @After
    fun tearDown() = stopKoin()

    /** The notes the track starts, as (tick, pitch, channel). */
    private fun starts(track: List<TimedEvent>) =
        track.mapNotNull { (tick, event) -> (event as? NoteEvent)?.takeIf { it.velocity > 0 }?.let { Triple(tick, it.midiVal, it.channel) } }

    @Test
    fun shuffleLengthensEachBeatsFirstQuaver() {
        // Unshuffled, the second quaver starts at 240, half of a 480-tick crotchet. Shuffled, it
        // starts at 320, so the first quaver takes two thirds of the beat and the second takes one
        // third.
        assertEquals(listOf(Triple(0L, 64, 0), Triple(240L, 65, 0)), starts(score.performance(InstrumentGetter()).tracks[1]))
        assertEquals(listOf(Triple(0L, 64, 0), Triple(320L, 65, 0)), starts(score.performance(InstrumentGetter(), shuffle = true).tracks[1]))
    }

    @Test
    fun chordSymbolsPlayOnTheHarmonyInstrumentToTheEndOfTheBar() {
        // With a harmonyInstrument the chord symbols are played on the last track, on channel 1.
        val harmony = score.performance(InstrumentGetter(), harmonyInstrument = defaultInstrument()).tracks.last()
        // The chord symbol at 1/4 of the bar starts at tick 480. 48, 52 and 55 are a root with
        // notes 4 and 7 semitones above it, a major triad.
        assertEquals(listOf(Triple(480L, 48, 1), Triple(480L, 52, 1), Triple(480L, 55, 1)), starts(harmony))
        // All three notes end together at 1920, four crotchets of 480 ticks, which is the end of
        // the bar.
        assertEquals(setOf(1920L), harmony.filter { (it.event as? NoteEvent)?.velocity == 0 }.map { it.tick }.toSet())
    }
}
