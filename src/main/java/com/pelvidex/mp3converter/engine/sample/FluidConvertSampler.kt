package com.pelvidex.mp3converter.engine.sample

import com.pelvidex.mp3converter.CHANNELS
import com.pelvidex.mp3converter.ISampler
import com.pelvidex.mp3converter.SAMPLE_RATE
import com.pelvidex.mp3converter.engine.file.input.ChannelPressureEvent
import com.pelvidex.mp3converter.engine.file.input.ControllerEvent
import com.pelvidex.mp3converter.engine.file.input.MidiEvent
import com.pelvidex.mp3converter.engine.file.input.NoteOffEvent
import com.pelvidex.mp3converter.engine.file.input.NoteOnEvent
import com.pelvidex.mp3converter.engine.file.input.PedalEvent
import com.pelvidex.mp3converter.engine.file.input.PitchBendEvent
import com.pelvidex.mp3converter.engine.file.input.PolyphonicPressureEvent
import com.pelvidex.mp3converter.engine.file.input.ProgramChangeEvent
import com.pelvidex.mp3converter.engine.file.input.Sample
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.sound.midi.MidiSystem
import javax.sound.midi.ShortMessage
import javax.sound.midi.Synthesizer
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream

/**
 * Renders MIDI events offline with a SoundFont synthesizer: the JDK's software synthesizer, where
 * Android has FluidSynth. A program change plays a preset of the SoundFont file it names in the
 * folder soundFontPath, once that file is loaded; with none, of the synthesizer's own General MIDI
 * bank.
 */
class FluidConvertSampler(private val soundFontPath: String) : ISampler {
    private var synthesizer: Synthesizer? = null
    private var stream: AudioInputStream? = null
    private val loaded = mutableSetOf<String>()

    override fun open() {
        val synthesizer = MidiSystem.getSynthesizer()
        // Rendering into a stream, not a sound line, is the JDK's AudioSynthesizer.openStream, an
        // interface it keeps to itself: it is reached by reflection (the JVM runs with
        // --add-exports java.desktop/com.sun.media.sound=ALL-UNNAMED).
        stream = synthesizer.javaClass.getMethod("openStream", AudioFormat::class.java, Map::class.java)
            .invoke(synthesizer, AudioFormat(SAMPLE_RATE.toFloat(), 16, CHANNELS, true, false), null) as AudioInputStream
        this.synthesizer = synthesizer
        loaded.clear()
    }

    override fun sample(events: List<MidiEvent>, frames: Int): Sample {
        val synthesizer = synthesizer ?: throw IllegalStateException("The sampler is not open")
        val receiver = synthesizer.receiver
        events.forEach { event -> messages(synthesizer, event).forEach { receiver.send(it, -1) } }
        val bytes = ByteArray(frames * CHANNELS * 2)
        stream?.readNBytes(bytes, 0, bytes.size)
        val samples = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        return Sample(List(samples.remaining()) { samples.get(it) })
    }

    override fun close() {
        synthesizer?.close()
        synthesizer = null
        stream = null
    }

    private fun messages(synthesizer: Synthesizer, event: MidiEvent): List<ShortMessage> = when (event) {
        is ProgramChangeEvent -> {
            load(synthesizer, event.soundFont)
            listOfNotNull(
                event.bank.takeIf { it < 128 }?.let { ShortMessage(ShortMessage.CONTROL_CHANGE, event.channel, 0, it) },
                ShortMessage(ShortMessage.PROGRAM_CHANGE, event.channel, event.program, 0)
            )
        }
        is NoteOnEvent -> listOf(ShortMessage(ShortMessage.NOTE_ON, event.channel, event.midiVal, event.velocity))
        is NoteOffEvent -> listOf(ShortMessage(ShortMessage.NOTE_OFF, event.channel, event.midiVal, event.velocity))
        is PolyphonicPressureEvent -> listOf(ShortMessage(ShortMessage.POLY_PRESSURE, event.channel, event.midiVal, event.pressure))
        is ControllerEvent -> listOf(ShortMessage(ShortMessage.CONTROL_CHANGE, event.channel, event.controller, event.value))
        is PedalEvent -> listOf(ShortMessage(ShortMessage.CONTROL_CHANGE, event.channel, 64, if (event.on) 127 else 0))
        is ChannelPressureEvent -> listOf(ShortMessage(ShortMessage.CHANNEL_PRESSURE, event.channel, event.pressure, 0))
        is PitchBendEvent -> (event.bend + 8192).let {
            listOf(ShortMessage(ShortMessage.PITCH_BEND, event.channel, it and 0x7F, it shr 7))
        }
        else -> listOf()
    }

    /** Loads the SoundFont file of that name once; one that is missing or unreadable leaves the bank as it is. */
    private fun load(synthesizer: Synthesizer, soundFont: String) {
        if (soundFont.isEmpty() || !loaded.add(soundFont)) return
        File(soundFontPath, soundFont).takeIf { it.isFile }?.let { file ->
            runCatching { synthesizer.loadAllInstruments(MidiSystem.getSoundbank(file)) }
        }
    }
}
