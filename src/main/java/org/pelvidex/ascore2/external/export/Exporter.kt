/*
 * Writes a score as the bytes of one export type and gives each type's extension and MIME type.
 * getBytes either writes the whole score through the matching writer or, with allParts, writes
 * each part as a score of its own and packs them all into one zip held in memory. Audio exports
 * are handed the soundfonts folder under the app's files.
 */
package org.pelvidex.ascore2.external.export

import android.content.Context
import com.pelvidex.ascore.external.export.mxml.out.creator.createMxmlBytes
import com.pelvidex.ascore.external.export.out.writeMidi
import com.pelvidex.ascore.external.interfaces.PdfCreator
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.map.EventMapKey
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ExportType
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.saveload.Saver
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.pelvidex.ascore2.external.export.mp3.writeAudio
import com.pelvidex.mp3converter.api.ExportType as AudioType

/** The file extension of each export type; SAVE is the app's own format. */
fun extensionOf(exportType: ExportType): String = when (exportType) {
    ExportType.PDF -> "pdf"
    ExportType.MXML -> "xml"
    ExportType.MIDI -> "mid"
    ExportType.MP3 -> "mp3"
    ExportType.WAV -> "wav"
    ExportType.SAVE -> "asc"
}

fun mimeTypeOf(exportType: ExportType): String = when (exportType) {
    ExportType.PDF -> "application/pdf"
    ExportType.MXML -> "application/vnd.recordare.musicxml+xml"
    ExportType.MIDI -> "audio/midi"
    ExportType.MP3 -> "audio/mpeg"
    ExportType.WAV -> "audio/wav"
    ExportType.SAVE -> "application/octet-stream"
}

/** Writes a score in each export type; audio plays the SoundFonts the user installed. */
class Exporter(
    private val pdfCreator: PdfCreator,
    private val instrumentGetter: InstrumentGetter,
    private val saver: Saver,
    private val context: Context
) {
    fun getBytes(score: Score, exportType: ExportType, fileName: String, allParts: Boolean): ByteArray =
        if (allParts) zipParts(score, exportType, fileName) else write(score, exportType)

    private fun write(score: Score, exportType: ExportType): ByteArray = when (exportType) {
        ExportType.PDF -> pdfCreator.createPdf(score)
        ExportType.MXML -> createMxmlBytes(score)
        ExportType.MIDI -> score.writeMidi(instrumentGetter)
        ExportType.MP3 -> writeAudio(score, instrumentGetter, AudioType.MP3, soundFontPath())
        ExportType.WAV -> writeAudio(score, instrumentGetter, AudioType.WAV, soundFontPath())
        ExportType.SAVE -> saver.createSaveScore(score)
    }

    /**
     * The folder is only named here. Whether it exists or holds any SoundFont is left to
     * writeAudio.
     */
    private fun soundFontPath() = File(context.filesDir, "soundfonts").path

    /** One file per part, each a score of that part alone, named after the file and the part. */
    private fun zipParts(score: Score, exportType: ExportType, fileName: String): ByteArray {
        val output = ByteArrayOutputStream()
        ZipOutputStream(output).use { zip ->
            score.parts.forEachIndexed { index, part ->
                val label = part.eventMap.events[EventMapKey(EventType.PART, eZero())]?.getParam<String>(EventParam.LABEL)
                // For example, fileName "song" with a second part labelled "Violin", as PDF, gives
                // "song_2_Violin.pdf"; without a label it gives "song_2.pdf". Entries take the
                // type's own extension, not zip.
                zip.putNextEntry(ZipEntry("${fileName}_${index + 1}${label?.let { "_$it" } ?: ""}.${extensionOf(exportType)}"))
                // Each entry is a copy of the score that holds this part alone, with selected set
                // to 0.
                zip.write(write(score.copy(parts = listOf(part), selected = 0), exportType))
                zip.closeEntry()
            }
        }
        // The zip is complete only once use has closed the stream, so the bytes are taken after
        // that block.
        return output.toByteArray()
    }
}
