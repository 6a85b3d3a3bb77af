/*
 * Renders a MIDI stream to WAV or MP3 bytes written to the caller's output stream. The soundfont
 * path configures the sampler. convert reads all of the input into memory and hands it, with the
 * sampler (and the encoder for MP3), to the engine's file converters. Those converters push output
 * chunks through a write callback and report progress through updateProgress.
 */
package com.pelvidex.mp3converter.api

import com.pelvidex.mp3converter.ISampler
import com.pelvidex.mp3converter.engine.encode.IEncoder
import com.pelvidex.mp3converter.engine.encode.LameEncoder
import com.pelvidex.mp3converter.engine.file.convertMidiToMp3
import com.pelvidex.mp3converter.engine.file.convertMidiToWave
import com.pelvidex.mp3converter.engine.sample.FluidConvertSampler
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.IOUtils

class MidiToMp3Converter(soundFontPath: String) {

    private val encoder: IEncoder = LameEncoder()
    private val sampler: ISampler = FluidConvertSampler(soundFontPath)

    suspend fun convert(
        inputStream: InputStream, outputStream: OutputStream,
        exportType: ExportType, updateProgress: (Int) -> Unit
    ) {
        // Blocking stream reads and writes run on the IO dispatcher, so any coroutine may call
        // convert.
        withContext(Dispatchers.IO) {
            val midiFile = IOUtils.toByteArray(inputStream)
            when (exportType) {
                ExportType.WAV -> convertMidiToWave(
                    midiFile,
                    sampler, { outputStream.write(it) }, updateProgress
                )
                ExportType.MP3 -> {
                    encoder.start()
                    try {
                        convertMidiToMp3(
                            midiFile,
                            sampler, encoder, { outputStream.write(it) }, updateProgress
                        )
                    } finally {
                        // This runs even if conversion throws, so each start is paired with a
                        // finish before the next MP3 conversion reuses this one encoder.
                        encoder.finish()
                    }
                }
                else->{}
            }
        }
    }

}
