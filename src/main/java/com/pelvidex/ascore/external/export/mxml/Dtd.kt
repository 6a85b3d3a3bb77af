/*
 * Makes a DocumentBuilder resolve external DTD references from a local folder, matching only the
 * last segment of each system identifier.
 */
package com.pelvidex.ascore.external.export.mxml

import com.pelvidex.kscore.log.ksLoge
import java.io.File
import java.io.FileInputStream
import javax.xml.parsers.DocumentBuilder
import org.xml.sax.InputSource

fun DocumentBuilder.setDtd(dtdPath: String)
{
    this.setEntityResolver { _, systemId ->
        val path = "$dtdPath/${systemId.split("/").last()}"
        if (File(path).exists())
        {
            InputSource(FileInputStream(File(path)))
        }
        else
        {
            ksLoge("DTD $dtdPath not found")
            // Null makes the parser use its default resolution.
            null
        }
    }
}
