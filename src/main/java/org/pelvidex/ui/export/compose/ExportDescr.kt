/*
 * Pairs an output file name with the export type it uses.
 */
package org.pelvidex.ui.export.compose

import com.pelvidex.kscore.engine.types.ExportType

private data class ExportDescr(val filename : String, val exportType: ExportType)
