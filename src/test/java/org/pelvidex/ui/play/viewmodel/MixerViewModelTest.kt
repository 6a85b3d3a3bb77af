/*
 * Tests MixerViewModel directly, with no UI, over a KScore with two parts. Mute and solo changes
 * reach the view model's state only once the score reports them. Those values are therefore read
 * through await, which polls the state and drains the main looper. Loop and harmony instrument are
 * compared right after their calls, both on the score and in the state.
 */
package org.pelvidex.ui.play.viewmodel

import android.app.Application
import android.os.Looper
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.eZero
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.harmony.SetHarmonyInstrumentImpl
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.instruments.SetVolumeImpl
import org.pelvidex.ascore2.features.playback.usecases.GetPlaybackStateImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleHarmoniesImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleLoopImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleMuteImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleShuffleImpl
import org.pelvidex.ascore2.features.playback.usecases.ToggleSoloImpl
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MixerViewModelTest {
    /** Waits for the score's change to reach the model. */
    private fun <T> MixerViewModel.await(read: MixerModel.() -> T, expected: T): T {
        // Runs at most 50 rounds, sleeping 20 ms and idling the main looper whenever the value
        // read differs from expected, so it waits about a second at most. It never fails by
        // itself: it returns the last value read, and the caller's assertEquals reports any
        // mismatch. state.value must be non-null at every read, or !! throws.
        repeat(50) { if (state.value!!.read() != expected) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        return state.value!!.read()
    }

    @Test
    fun theMixerTogglesMuteSoloAndLoop() {
        val kScore = KScore().apply {
            val two = score { part { stave { bar { } } }; part { stave { bar { } } } }
            // Both parts get the default instrument, so playbackState.instruments has two entries.
            // Index 0 is part 1 and index 1 is part 2, which is why toggleMute(2) expects [false,
            // true].
            setScore(two.copy(parts = two.parts.map { it.copy(eventMap = EventMap().putEvent(eZero(), defaultInstrument().toEvent())) })) { _, _, _ -> false }
        }
        val viewModel = MixerViewModel(
            GetPlaybackStateImpl(kScore), object : GetAvailableInstruments { override fun invoke() = listOf<com.pelvidex.kscore.api.InstrumentGroup>() },
            SetVolumeImpl(kScore), ToggleMuteImpl(kScore), ToggleSoloImpl(kScore), ToggleLoopImpl(kScore),
            ToggleShuffleImpl(kScore), ToggleHarmoniesImpl(kScore), SetHarmonyInstrumentImpl(kScore)
        )
        // init suspends, and runBlocking finishes it before any toggle, so the first await already
        // sees a model.
        runBlocking { viewModel.init() }

        viewModel.toggleMute(2)
        assertEquals(listOf(false, true), viewModel.await({ playbackState.instruments.map { it.mute } }, listOf(false, true)))
        viewModel.toggleSolo(1)
        // Solo on part 1 gives [true, false]. Mute for part 2 is left as it was, because solo is a
        // separate flag.
        assertEquals(listOf(true, false), viewModel.await({ playbackState.instruments.map { it.solo } }, listOf(true, false)))
        viewModel.toggleMute(2)
        // A second toggleMute(2) turns part 2 back off, giving [false, false]; each call flips the
        // flag rather than setting it.
        assertEquals(listOf(false, false), viewModel.await({ playbackState.instruments.map { it.mute } }, listOf(false, false)))

        viewModel.toggleLoop()
        assertEquals(listOf(true, true), listOf(kScore.isLoop, viewModel.state.value!!.playbackState.loop))
        // Compared by equality on both the score and the state, so any instrument that differs
        // from the default works; this one uses program 48.
        val strings = Instrument("Strings", "Strings", "Str.", "Ensemble", 0, program = 48)
        viewModel.setHarmonyInstrument(strings)
        assertEquals(listOf(strings, strings), listOf(kScore.harmonyPlaybackInstrument, viewModel.state.value!!.playbackState.harmonyInstrument))
    }
}
