package org.pelvidex.ui.play.viewmodel

import com.pelvidex.kscore.api.InstrumentGroup
import org.pelvidex.ascore2.features.playback.entities.PlaybackState
import org.pelvidex.ui.base.viewmodel.VMModel

/** The mixer's settings, and the instruments chord symbols may be played on. */
data class MixerModel(val playbackState: PlaybackState, val availableInstruments: List<InstrumentGroup>) : VMModel()
