package org.pelvidex.ui.print

import android.content.Context
import android.graphics.pdf.PdfDocument
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.pelvidex.ascore.external.interfaces.PdfCreator
import com.pelvidex.kscore.api.DrawableGetter
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.types.ScoreQuery
import com.pelvidex.kscoreandroid.drawingcompose.ComposeDrawableFactory
import java.io.ByteArrayOutputStream
import unnamed.ResourceManager
import unnamed.TextFontManager

/** An A4 page in PDF points. */
private const val PAGE_WIDTH = 595
private const val PAGE_HEIGHT = 842

/**
 * Lays the score out in pages as the screen does (a KScore of its own, drawing with the app's
 * images and the fonts the user imported through the resource manager) and draws each page,
 * scaled to A4, on a page of a PDF document.
 */
class AndroidPdfCreator(private val context: Context, @Suppress("unused") private val resourceManager: ResourceManager) : PdfCreator {
    override fun createPdf(scoreQuery: ScoreQuery): ByteArray {
        val kScore = KScore().apply {
            drawableFactory = ComposeDrawableFactory(context, DrawableGetter(), TextFontManager())
            setScore(scoreQuery as Score) { _, _, _ -> false }
        }
        val scale = PAGE_WIDTH.toFloat() / kScore.pageWidth
        val document = PdfDocument()
        (1..kScore.numPages).forEach { number ->
            val page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, number).create())
            page.canvas.scale(scale, scale)
            CanvasDrawScope().draw(
                Density(1f), LayoutDirection.Ltr, Canvas(page.canvas),
                Size(kScore.pageWidth.toFloat(), kScore.pageHeight.toFloat())
            ) {
                kScore.prepareDraw(this)
                kScore.drawPage(number, null)
            }
            document.finishPage(page)
        }
        return ByteArrayOutputStream().also { document.writeTo(it); document.close() }.toByteArray()
    }
}
