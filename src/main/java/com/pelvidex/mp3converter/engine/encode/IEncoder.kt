package com.pelvidex.mp3converter.engine.encode

/** Encodes rendered sound (interleaved stereo samples) into a compressed stream. */
interface IEncoder {
    fun start()

    /** The bytes of the stream the samples give; an empty sample ends the stream with what is left. */
    fun encodeSample(sample: List<Short>): List<Byte>

    fun finish()
}
