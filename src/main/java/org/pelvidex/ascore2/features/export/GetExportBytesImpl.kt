/*
 * Writes the current score's export bytes into a stream the caller gives, reporting the outcome as
 * a Result.
 */
package org.pelvidex.ascore2.features.export

import com.pelvidex.ascore.external.interfaces.ExporterIf
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.ExportType
import java.io.OutputStream
import org.pelvidex.ascore2.util.failure
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ascore2.util.tryResult

class GetExportBytesImpl(private val kScore: KScore, private val exporter: ExporterIf) : GetExportBytes {
    override fun invoke(exportType: ExportType, fileName: String, allParts: Boolean, outputStream: OutputStream): Result<Unit> =
        tryResult {
            // getBytes builds the whole export in memory before anything is written. The stream is
            // not closed here. Without a score the result is failure("No score").
            kScore.score?.let { outputStream.write(exporter.getBytes(it, exportType, fileName, allParts)); ok(Unit) }
                ?: failure("No score")
        }
}
