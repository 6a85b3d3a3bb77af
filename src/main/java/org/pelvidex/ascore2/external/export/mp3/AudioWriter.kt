/*
 * Renders the score to MIDI bytes in memory, then converts them to WAV or MP3 audio with the given
 * sound font and returns the result as a byte array.
 */
package org.pelvidex.ascore2.external.export.mp3

import com.pelvidex.ascore.external.export.out.writeMidi
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.mp3converter.api.ExportType
import com.pelvidex.mp3converter.api.MidiToMp3Converter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking

fun writeAudio(
    scoreQuery: ScoreQuery,
    instrumentGetter: InstrumentGetter,
    exportType: ExportType,
    soundFontPath: String
): ByteArray {
    val midi = scoreQuery.writeMidi(instrumentGetter)
    val converter = MidiToMp3Converter(soundFontPath)
    val input = ByteArrayInputStream(midi)
    val output = ByteArrayOutputStream()
    // Blocks the calling thread until conversion finishes, so the output holds the full audio
    // before it is copied out.
    return runBlocking {
        // Any export type other than WAV is converted as MP3.
        converter.convert(input, output, if (exportType == ExportType.WAV) ExportType.WAV else ExportType.MP3) { }
        output.toByteArray()
    }
}
