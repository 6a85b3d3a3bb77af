package org.pelvidex.ascore2.features.playback.entities

import com.pelvidex.kscore.api.Instrument

/** The mixer's settings: shuffle rhythm, chord-symbol playback, loop, the parts and the chord instrument. */
data class PlaybackState(
    val shuffle: Boolean,
    val harmonies: Boolean,
    val loop: Boolean,
    val instruments: List<MixerInstrument>,
    val harmonyInstrument: Instrument?
)
