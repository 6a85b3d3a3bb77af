package org.pelvidex.ascore2.features.playback.entities

/** One part in the mixer. */
data class MixerInstrument(val abbreviation: String, val label: String, val volume: Int, val mute: Boolean, val solo: Boolean)
