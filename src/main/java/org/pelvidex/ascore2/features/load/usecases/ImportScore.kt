/*
 * Contract for importing a file from a content Uri, reporting progress and returning the imported
 * file's name or null.
 */
package org.pelvidex.ascore2.features.load.usecases

import android.net.Uri
import org.pelvidex.ascore2.external.export.mxml.out.MalformedXmlException
import java.io.IOException

interface ImportScore {
    @Throws(IOException::class, InterruptedException::class, MalformedXmlException::class)
    suspend operator fun invoke(uri: Uri, progress: (String, String, String, Float) -> Unit): String?
}
