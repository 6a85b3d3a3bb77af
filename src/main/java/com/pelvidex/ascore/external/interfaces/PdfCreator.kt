package com.pelvidex.ascore.external.interfaces

import com.pelvidex.kscore.engine.types.ScoreQuery

/** Draws a score's pages into a PDF document. */
interface PdfCreator {
    fun createPdf(scoreQuery: ScoreQuery): ByteArray
}
