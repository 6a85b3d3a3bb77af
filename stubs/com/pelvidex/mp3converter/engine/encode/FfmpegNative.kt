// Stand-in for the native library "ffmpeg-native" that LameEncoder loads on Android (the LAME MP3
// encoder inside): its three functions, with the work handed to jump3r, a Java port of LAME. It
// takes what the samplers render, 44100 frames a second of 16-bit stereo, and gives 128 kbit/s MP3
// frames; on the JVM host System.loadLibrary is passed over (see src/test/resources/robolectric.properties).
package com.pelvidex.mp3converter.engine.encode

import de.sciss.jump3r.lowlevel.LameEncoder as Jump3rEncoder
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.sound.sampled.AudioFormat

private var encoder: Jump3rEncoder? = null

/** Starts a new MP3 stream. */
internal fun init() {
    encoder = Jump3rEncoder(
        AudioFormat(44100f, 16, 2, true, false), 128, Jump3rEncoder.CHANNEL_MODE_JOINT_STEREO,
        Jump3rEncoder.QUALITY_MIDDLE, false
    )
}

/** The MP3 bytes the first size samples give; with none, the last frames of the stream. */
internal fun encodeBytes(samples: ShortArray, size: Int): ByteArray? {
    val lame = encoder ?: return null
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(lame.getMP3BufferSize())
    if (size == 0) {
        output.write(buffer, 0, lame.encodeFinish(buffer))
    } else {
        val pcm = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN)
        (0 until size).forEach { pcm.putShort(samples[it]) }
        val bytes = pcm.array()
        var at = 0
        while (at < bytes.size) {
            val length = minOf(lame.getPCMBufferSize(), bytes.size - at)
            output.write(buffer, 0, lame.encodeBuffer(bytes, at, length, buffer))
            at += length
        }
    }
    return output.toByteArray()
}

internal fun close() {
    encoder?.close()
    encoder = null
}
