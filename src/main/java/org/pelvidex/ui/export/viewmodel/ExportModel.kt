/*
 * Immutable export state: file name, export type, an allParts flag that may be null, and an
 * inProgress flag.
 */
package org.pelvidex.ui.export.viewmodel

import com.pelvidex.kscore.engine.types.ExportType
import org.pelvidex.ui.base.viewmodel.VMModel

data class ExportModel(
    val fileName: String,
    val exportType: ExportType,
    val allParts: Boolean?,
    val inProgress: Boolean
) : VMModel()
