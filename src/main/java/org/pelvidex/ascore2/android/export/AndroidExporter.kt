/*
 * Turns a score into export bytes through Exporter and hands them to ExternalSaver, which saves
 * them under a name in the app's folder, writes them to a picked uri, or shares them. With
 * allParts the bytes are a zip, so the name gets the extension zip and the share type is
 * application/zip instead of the export type's own.
 */
package org.pelvidex.ascore2.android.export

import android.net.Uri
import com.pelvidex.ascore.external.interfaces.ExportDestination
import com.pelvidex.ascore.external.interfaces.ExporterIf
import com.pelvidex.ascore.external.interfaces.ExternalSaver
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.types.ExportType
import org.pelvidex.ascore2.external.export.Exporter
import org.pelvidex.ascore2.external.export.extensionOf
import org.pelvidex.ascore2.external.export.mimeTypeOf

class AndroidExporter(private val exporter: Exporter, private val externalSaver: ExternalSaver) : ExporterIf {
    override fun getBytes(score: Score, exportType: ExportType, fileName: String, allParts: Boolean): ByteArray =
        exporter.getBytes(score, exportType, fileName, allParts)

    override fun export(
        score: Score, exportType: ExportType, fileName: String, allParts: Boolean,
        destination: ExportDestination, uri: Uri?
    ) {
        val bytes = getBytes(score, exportType, fileName, allParts)
        val extension = if (allParts) "zip" else extensionOf(exportType)
        when (destination) {
            ExportDestination.LOCAL -> externalSaver.save("$fileName.$extension", bytes)
            // EXTERNAL needs the picked document. A null uri throws IllegalArgumentException, and
            // the bytes have already been built by then.
            ExportDestination.EXTERNAL -> externalSaver.save(requireNotNull(uri) { "No file was picked" }, bytes)
            ExportDestination.SHARE ->
                externalSaver.share("$fileName.$extension", bytes, if (allParts) "application/zip" else mimeTypeOf(exportType))
        }
    }
}
