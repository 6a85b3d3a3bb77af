package com.pelvidex.ascore.external.interfaces

import android.net.Uri
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.types.ExportType

/** Turns a score into a file of an export type and delivers it. */
interface ExporterIf {
    /** The file's bytes: with allParts a zip holding one file per part. */
    fun getBytes(score: Score, exportType: ExportType, fileName: String, allParts: Boolean): ByteArray

    /** uri is the picked document, for ExportDestination.EXTERNAL. */
    fun export(score: Score, exportType: ExportType, fileName: String, allParts: Boolean, destination: ExportDestination, uri: Uri?)
}
