package org.pelvidex.ascore2.features.export

import android.net.Uri
import com.pelvidex.ascore.external.interfaces.ExportDestination
import com.pelvidex.kscore.engine.types.ExportType

/** Exports the score being edited to the destination (uri: the picked document for EXTERNAL). */
interface ExportScore {
    operator fun invoke(exportType: ExportType, destination: ExportDestination, fileName: String, allParts: Boolean, uri: Uri?): Result<Unit>
}
