package com.pelvidex.mp3converter

import com.pelvidex.mp3converter.engine.file.input.MidiEvent
import com.pelvidex.mp3converter.engine.file.input.Sample

/** The sound format samplers render: 44100 frames a second, of two 16-bit samples (left, right). */
const val SAMPLE_RATE = 44100
const val CHANNELS = 2

/** A synthesizer that renders MIDI events to sound, one stretch of time after another. */
interface ISampler {
    /** Starts a rendering, with every channel at its defaults. */
    fun open()

    /** Plays the events, then renders the next frames of sound. */
    fun sample(events: List<MidiEvent>, frames: Int): Sample

    fun close()
}
