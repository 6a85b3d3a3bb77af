/*
 * Checks that tapping the Mixer composable's controls changes playback settings on the score
 * itself. A Robolectric host runs it against a real KScore. A Koin rule registers a MixerViewModel
 * whose use cases all wrap the same kScore, then the compose rule shows Mixer inside KoinContext.
 * After the taps, the test reads the flags straight from kScore rather than from the view model's
 * state, so it shows the whole path from tap to score.
 */
package org.pelvidex.ui.play.compose

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.pelvidex.kscore.api.InstrumentGroup
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.eZero
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.compose.KoinContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.pelvidex.ascore2.features.harmony.SetHarmonyInstrumentImpl
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.instruments.SetVolumeImpl
import org.pelvidex.ascore2.features.playback.usecases.GetPlaybackStateImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleHarmoniesImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleLoopImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleMuteImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleShuffleImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleSoloImpl
import org.pelvidex.ui.play.viewmodel.MixerViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MixerTest {
    /**
     * The score has one part with one empty bar. That part's event map is replaced by one holding
     * only the default instrument event at eZero(), so the mixer has an instrument for part 1. The
     * trailing lambda answers false to every call.
     */
    private val kScore = KScore().apply {
        val one = score { part { stave { bar { } } } }
        setScore(one.copy(parts = one.parts.map { it.copy(eventMap = EventMap().putEvent(eZero(), defaultInstrument().toEvent())) })) { _, _, _ -> false }
    }

    /**
     * Order 0 makes this the outer rule. Koin starts before the compose rule sets any content and
     * stops only after the compose rule has finished, so the viewModel definition is registered
     * for as long as Mixer is composed.
     */
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun before() {
            startKoin {
                modules(module {
                    // The available-instruments use case gives an empty list, since this test
                    // chooses no instrument.
                    viewModel {
                        MixerViewModel(
                            GetPlaybackStateImpl(kScore), object : GetAvailableInstruments { override fun invoke() = listOf<InstrumentGroup>() },
                            SetVolumeImpl(kScore), ToggleMuteImpl(kScore), ToggleSoloImpl(kScore), ToggleLoopImpl(kScore),
                            ToggleShuffleImpl(kScore), ToggleHarmoniesImpl(kScore), SetHarmonyInstrumentImpl(kScore)
                        )
                    }
                })
            }
        }

        override fun after() {
            stopKoin()
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun tappingMuteAndShuffleSetsThemForPlayback() {
        compose.setContent { KoinContext { Mixer {} } }
        compose.onNodeWithTag("mute1").performClick()
        compose.onNodeWithTag("shuffle").performClick()
        // Lets both clicks and their work on the main thread settle before the score is read. The
        // expected pair of true values assumes mute for part 1 and shuffle both start off, because
        // each click toggles its flag.
        compose.waitForIdle()
        assertEquals(listOf(true, true), listOf(kScore.isMute(1), kScore.isShuffleRhythm))
    }
}
