/*
 * The mixer's controls: three per-part settings and four that apply to all of playback, each
 * carried out by MixerViewModel.
 */
package org.pelvidex.ui.play.viewmodel

import com.pelvidex.kscore.api.Instrument
import org.pelvidex.ui.base.viewmodel.VMInterface

/** Parts are numbered from 1. */
interface MixerInterface : VMInterface {
    fun setVolume(part: Int, volume: Int)
    fun toggleMute(part: Int)
    fun toggleSolo(part: Int)
    fun toggleLoop()
    fun toggleShuffle()
    fun toggleHarmonies()
    fun setHarmonyInstrument(instrument: Instrument)
}
