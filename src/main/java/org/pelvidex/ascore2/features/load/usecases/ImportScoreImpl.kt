/*
 * Reads a Uri through the importer and routes the result by its import type. Score formats go to
 * the score loader, while soundfonts and text fonts are stored through the resource manager. The
 * imported file's name is returned, or null when the importer yields nothing.
 */
package org.pelvidex.ascore2.features.load.usecases

import android.net.Uri
import com.pelvidex.ascore.external.interfaces.ScoreLoader
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.engine.types.ImportType
import org.pelvidex.ascore2.android.export.AndroidImporter
import org.pelvidex.ascore2.external.export.mxml.out.MalformedXmlException
import unnamed.ResourceManager
import java.io.IOException

class ImportScoreImpl(private val importer: AndroidImporter,
                      private val scoreLoader: ScoreLoader,
                      private val resourceManager: ResourceManager,
                      private val instrumentGetter: InstrumentGetter) :
        ImportScore {

    @Throws(IOException::class, InterruptedException::class, MalformedXmlException::class)
    override suspend fun invoke(uri: Uri, progress: (String, String, String, Float) -> Unit): String? {
        // Stays null when the importer returns null, so the caller gets null and nothing is loaded
        // or stored.
        var fileName: String? = null

        importer.import(uri)?.let {
            fileName = it.fileName
            // Import types not listed below are ignored, but their file name is still returned.
            when (it.importType) {
                ImportType.SAVE, ImportType.MXL,
                ImportType.XML -> {
                    // The loader's callback is forwarded to progress with the file name put first,
                    // and it always returns false to the loader.
                    scoreLoader.setImportedScore(it.bytes, it.importType) { total, score, fraction ->
                        progress(it.fileName,total, score, fraction)
                        false
                    }
                }
                ImportType.SOUNDFONT -> {
                    resourceManager.addSoundFont(it.bytes, it.fileName)
                    // Runs only after the soundfont bytes have been stored, so the instrument
                    // getter is refreshed with the new file already in place.
                    instrumentGetter.refresh()
                }
                ImportType.TEXT -> {
                    resourceManager.addTextFont(it.bytes, it.fileName)
                }
                else -> {
                }
            }
        }
        return fileName
    }
}
