package org.pelvidex.ascore2.features.export

import com.pelvidex.kscore.engine.types.ExportType
import java.io.OutputStream

/** Writes the score being edited, as the export type, to the stream. */
interface GetExportBytes {
    operator fun invoke(exportType: ExportType, fileName: String, allParts: Boolean, outputStream: OutputStream): Result<Unit>
}
