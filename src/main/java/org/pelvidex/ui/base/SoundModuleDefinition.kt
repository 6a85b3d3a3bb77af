/*
 * Registers the sound, playback, instrument, harmony and mixer bindings on a Koin module when
 * invoked with it. Each binding hands construction to a separate definition object, so this file
 * only decides the bound type and its lifetime. Use cases are declared with single, so one
 * instance is shared by every consumer that resolves them. The two view models are declared with
 * factory, so each request gets a new instance.
 */
package org.pelvidex.ui.base

import org.koin.core.module.Module
import org.pelvidex.ascore2.features.harmony.SetHarmonyInstrument
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.instruments.GetInstruments
import org.pelvidex.ascore2.features.instruments.GetVolume
import org.pelvidex.ascore2.features.instruments.SetVolume
import org.pelvidex.ascore2.features.playback.usecases.GetPlaybackState
import org.pelvidex.ascore2.features.playback.usecases.ToggleHarmonies
import org.pelvidex.ascore2.features.playback.usecases.ToggleLoop
import org.pelvidex.ascore2.features.playback.usecases.ToggleMute
import org.pelvidex.ascore2.features.playback.usecases.ToggleShuffle
import org.pelvidex.ascore2.features.playback.usecases.ToggleSolo
import org.pelvidex.ascore2.features.sound.usecases.GetPlayState
import org.pelvidex.ascore2.features.sound.usecases.GetPlaybackMarker
import org.pelvidex.ascore2.features.sound.usecases.Pause
import org.pelvidex.ascore2.features.sound.usecases.Play
import org.pelvidex.ascore2.features.sound.usecases.SoundNote
import org.pelvidex.ascore2.features.sound.usecases.Stop
import org.pelvidex.ui.main.toprow.PlayViewModel
import org.pelvidex.ui.play.viewmodel.MixerViewModel

internal object SoundModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // The declared type argument, not the definition object's return type, is the key
        // consumers must ask for. Registration order here does not set construction order, because
        // Koin creates a single lazily on its first get.
        module.single<SoundNote>(
            definition = SoundNoteCreator
        )
        module.single<Play>(
            definition = PlayFactory
        )
        module.single<Stop>(
            definition = StopFactory
        )
        module.single<Pause>(
            definition = PauseFactory
        )
        module.single<GetPlaybackMarker>(
            definition = PlaybackMarkerFactory
        )
        module.single<GetPlayState>(
            definition = PlayStateFactory
        )
        // GetInstruments and GetAvailableInstruments are separate bindings with separate
        // factories, so a consumer must request the exact interface it needs.
        module.single<GetInstruments>(
            definition = InstrumentsFactory
        )
        module.single<GetAvailableInstruments>(
            definition = AvailableInstrumentsFactory
        )
        module.single<GetVolume>(
            definition = VolumeFactory
        )
        module.single<SetVolume>(
            definition = SetVolumeCreator
        )
        module.single<ToggleShuffle>(
            definition = ToggleShuffleCreator
        )
        module.single<ToggleHarmonies>(
            definition = ToggleHarmoniesCreator
        )
        module.single<ToggleLoop>(
            definition = ToggleLoopCreator
        )
        module.single<GetPlaybackState>(
            definition = GetPlaybackStateCreator
        )
        module.single<ToggleMute>(
            definition = ToggleMuteFactory
        )
        module.single<ToggleSolo>(
            definition = ToggleSoloFactory
        )
        module.single<SetHarmonyInstrument>(
            definition = SetHarmonyInstrumentFactory
        )
        // factory rather than single, so each resolution builds a new PlayViewModel and callers
        // never hold the same instance. Any singleton use cases its definition resolves are still
        // shared.
        module.factory<PlayViewModel>(
            definition = PlayViewModelFactory
        )
        // Same lifetime rule as PlayViewModel: a new MixerViewModel per request.
        module.factory<MixerViewModel>(
            definition = MixerViewModelFactory
        )
    }
}
