/*
 * The actions a view can call to set up an export and then run it or write its bytes to a stream.
 */
package org.pelvidex.ui.export.viewmodel

import android.net.Uri
import com.pelvidex.ascore.external.interfaces.ExportDestination
import com.pelvidex.kscore.engine.types.ExportType
import java.io.OutputStream
import org.pelvidex.ui.base.viewmodel.VMInterface

interface ExportInterface : VMInterface {

    /**
     * The uri is optional and defaults to null when a caller leaves it out.
     */
    fun export(destination: ExportDestination, uri: Uri? = null)

    fun setExportType(exportType: ExportType)

    fun setFileName(name: String)

    fun getBytes(outputStream: OutputStream)

    fun toggleAllParts()

}
