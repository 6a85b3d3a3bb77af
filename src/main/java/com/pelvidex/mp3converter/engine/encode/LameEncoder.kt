/*
 * Adapts native encoding functions to IEncoder, and loads the native library when an instance is
 * constructed.
 */
package com.pelvidex.mp3converter.engine.encode

internal class LameEncoder : IEncoder {
    init {
        System.loadLibrary("ffmpeg-native")
    }

    override fun encodeSample(sample: List<Short>): List<Byte> {
        val data = encodeBytes(sample.toShortArray(), sample.size)
        // A null native result gives an empty list rather than an error.
        return data?.toList() ?: emptyList()
    }

    override fun start() {
        init()
    }

    override fun finish() {
        close()
    }
}
