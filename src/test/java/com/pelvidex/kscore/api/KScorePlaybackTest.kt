/*
 * Plays a one-bar score of four crotchet Cs with SoundManager, SamplerManager and InstrumentGetter
 * registered as Koin singles. It checks the play state, the playback marker flow, stopping at the
 * end of the score, and looping. tearDown stops playback before Koin is stopped.
 */
package com.pelvidex.kscore.api

import android.app.Application
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.sound.PlayState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.SamplerManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KScorePlaybackTest {
    /** A bar of crotchets at 600 crotchets a minute: 0.4 seconds. */
    private val kScore = KScore().apply {
        setScore(score { part { stave { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } }) { _, _, _ -> false }
        addEvent(EventType.TEMPO, ez(1), mapOf(EventParam.BPM to 600))
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module {
                single { SoundManager() }
                single { SamplerManager() }
                single { InstrumentGetter() }
            })
        }
    }

    @After
    fun tearDown() {
        // Playback is stopped first, while the singles it was started with are still registered.
        kScore.stop()
        stopKoin()
    }

    @Test
    fun playPauseAndStopDriveThePlayStateAndMarker() {
        kScore.play()
        assertEquals(PlayState.PLAYING, kScore.getPlayState().value)
        // Waits up to one second for the marker's first non-null value, which must be the first
        // note of stave 1.1, voice 1.
        assertEquals(ea(1).copy(staveId = StaveId(1, 1), voice = 1), runBlocking { withTimeout(1000) { kScore.getPlaybackMarker().first { it != null } } })
        kScore.pause()
        assertEquals(PlayState.PAUSED, kScore.getPlayState().value)
        kScore.play()
        assertEquals(PlayState.PLAYING, kScore.getPlayState().value)
        kScore.stop()
        // Stopping also clears the playback marker to null.
        assertEquals(PlayState.STOPPED to null, kScore.getPlayState().value to kScore.getPlaybackMarker().value)
    }

    @Test
    fun playbackStopsAtTheEndUnlessLooped() {
        kScore.play()
        // Two seconds leaves ample room for the 0.4-second bar to end and the state to turn
        // STOPPED.
        runBlocking { withTimeout(2000) { kScore.getPlayState().first { it == PlayState.STOPPED } } }
        kScore.isLoop = true
        kScore.play()
        // 600 ms is longer than the 0.4-second bar, so an unlooped play would have stopped by now;
        // PLAYING shows that it went round again.
        Thread.sleep(600)
        assertEquals(PlayState.PLAYING, kScore.getPlayState().value)
    }
}
