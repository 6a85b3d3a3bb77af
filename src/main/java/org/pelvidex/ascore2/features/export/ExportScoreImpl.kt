/*
 * Exports the engine's current score through ExporterIf and reports the outcome as a Result,
 * inside tryResult.
 */
package org.pelvidex.ascore2.features.export

import android.net.Uri
import com.pelvidex.ascore.external.interfaces.ExportDestination
import com.pelvidex.ascore.external.interfaces.ExporterIf
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.ExportType
import org.pelvidex.ascore2.util.failure
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ascore2.util.tryResult

class ExportScoreImpl(private val kScore: KScore, private val exporter: ExporterIf) : ExportScore {
    override fun invoke(
        exportType: ExportType, destination: ExportDestination, fileName: String, allParts: Boolean, uri: Uri?
    ): Result<Unit> = tryResult {
        // With no score loaded the result is failure("No score") and nothing is exported;
        // otherwise it is ok(Unit) once export returns.
        kScore.score?.let { exporter.export(it, exportType, fileName, allParts, destination, uri); ok(Unit) } ?: failure("No score")
    }
}
