package org.pelvidex.ui.export.model

import com.pelvidex.kscore.engine.types.ExportType
import org.pelvidex.ascore2.external.export.extensionOf
import org.pelvidex.ascore2.external.export.mimeTypeOf

fun getExtension(exportType: ExportType): String = extensionOf(exportType)

fun getMimeType(exportType: ExportType): String = mimeTypeOf(exportType)
