package com.pelvidex.mp3converter.engine.file

import com.pelvidex.mp3converter.CHANNELS
import com.pelvidex.mp3converter.ISampler
import com.pelvidex.mp3converter.SAMPLE_RATE
import com.pelvidex.mp3converter.engine.encode.IEncoder
import com.pelvidex.mp3converter.engine.file.input.Header
import com.pelvidex.mp3converter.engine.file.input.Left
import com.pelvidex.mp3converter.engine.file.input.MidiEvent
import com.pelvidex.mp3converter.engine.file.input.Right
import com.pelvidex.mp3converter.engine.file.input.Sample
import com.pelvidex.mp3converter.engine.file.input.Track
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The time the last notes are given to die away. */
private const val RELEASE_MICROS = 500_000L

/** The MIDI file as a WAV file (16-bit stereo PCM), written in pieces; progress in percent. */
fun convertMidiToWave(midi: ByteArray, sampler: ISampler, write: (ByteArray) -> Unit, updateProgress: (Int) -> Unit) {
    val stretches = stretches(midi)
    write(waveHeader(stretches.sumOf { it.second.toLong() }))
    render(stretches, sampler, updateProgress) { write(littleEndian(it.samples)) }
}

/** The MIDI file as MP3 frames, from the encoder, written in pieces; progress in percent. */
fun convertMidiToMp3(
    midi: ByteArray, sampler: ISampler, encoder: IEncoder, write: (ByteArray) -> Unit, updateProgress: (Int) -> Unit
) {
    render(stretches(midi), sampler, updateProgress) { write(encoder.encodeSample(it.samples).toByteArray()) }
    write(encoder.encodeSample(listOf()).toByteArray())
}

/**
 * The events of each instant of the file and the frames of sound from then to the next, counted
 * from the start so that rounding does not add up; the last notes have time to die away.
 */
private fun stretches(midi: ByteArray): List<Pair<List<MidiEvent>, Int>> {
    val components = when (val read = readMidi(midi)) {
        is Left -> throw IOException("Bad MIDI file at byte ${read.l.byte}: ${read.l.message}")
        is Right -> read.r
    }
    val sets = eventSets(components.filterIsInstance<Header>().first(), components.filterIsInstance<Track>())
    var micros = 0L
    var frames = 0L
    return sets.mapIndexed { index, set ->
        micros += set.duration + if (index == sets.size - 1) RELEASE_MICROS else 0
        val end = micros * SAMPLE_RATE / 1_000_000
        (set.events to (end - frames).toInt()).also { frames = end }
    }
}

/** Renders the stretches in pieces of at most a second, each handed to use. */
private fun render(
    stretches: List<Pair<List<MidiEvent>, Int>>, sampler: ISampler, updateProgress: (Int) -> Unit, use: (Sample) -> Unit
) {
    sampler.open()
    try {
        stretches.forEachIndexed { index, (events, frames) ->
            var left = frames
            var pending = events
            do {
                val piece = minOf(left, SAMPLE_RATE)
                use(sampler.sample(pending, piece))
                pending = listOf()
                left -= piece
            } while (left > 0)
            updateProgress((index + 1) * 100 / stretches.size)
        }
    } finally {
        sampler.close()
    }
}

private fun littleEndian(samples: List<Short>): ByteArray =
    ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { samples.forEach { putShort(it) } }.array()

/** The 44 bytes before the samples of a WAV file. */
private fun waveHeader(frames: Long): ByteArray {
    val dataSize = (frames * CHANNELS * 2).toInt()
    return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(CHANNELS.toShort()).putInt(SAMPLE_RATE)
        putInt(SAMPLE_RATE * CHANNELS * 2).putShort((CHANNELS * 2).toShort()).putShort(16)
        put("data".toByteArray()).putInt(dataSize)
    }.array()
}
