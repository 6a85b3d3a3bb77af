package com.pelvidex.ascore.external.interfaces

import com.pelvidex.ascore.external.export.mxml.`in`.importMxml
import com.pelvidex.ascore.external.export.mxml.`in`.unzipMxl
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.ImportType
import com.pelvidex.kscore.saveload.Loader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.pelvidex.ascore2.external.export.mxml.out.MalformedXmlException

/** Makes an imported file the score being edited. */
class ScoreLoader : KoinComponent {
    private val kScore: KScore by inject()
    private val loader: Loader by inject()

    /**
     * Reads the bytes as the import type says (the app's own save file, compressed MusicXML or
     * MusicXML) and hands the score to KScore, which reports to progress when it has it.
     */
    @Throws(MalformedXmlException::class)
    fun setImportedScore(bytes: ByteArray, importType: ImportType, progress: (String, String, Float) -> Boolean) {
        val score = when (importType) {
            ImportType.SAVE -> loader.createScoreFromBytes(bytes) ?: throw MalformedXmlException("Not a saved score")
            ImportType.MXL -> importMxml(unzipMxl(bytes))
            ImportType.XML -> importMxml(bytes)
            else -> throw IllegalArgumentException("$importType is not a score")
        }
        kScore.setScore(score, progress)
    }
}
