package org.pelvidex.ui.print

import android.content.Context
import android.graphics.Bitmap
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

/** An A4 page in PDF points, and in pixels at 150 dots an inch. */
private const val PAGE_WIDTH = 595
private const val PAGE_HEIGHT = 842
private const val PIXEL_WIDTH = 1240

/**
 * Lays the score out in pages as the screen does (a KScore of its own, drawing with the app's
 * images and, through TextFontManager, the fonts the user imported), draws each page on a bitmap
 * and writes the bitmaps, as JPEG images filling A4 pages, into a PDF document. The resource
 * manager is what the Koin definition hands over; nothing here needs it.
 */
class AndroidPdfCreator(private val context: Context, @Suppress("unused") private val resourceManager: ResourceManager) : PdfCreator {
    override fun createPdf(scoreQuery: ScoreQuery): ByteArray {
        val kScore = KScore().apply {
            drawableFactory = ComposeDrawableFactory(context, DrawableGetter(), TextFontManager())
            setScore(scoreQuery as Score) { _, _, _ -> false }
        }
        val scale = PIXEL_WIDTH.toFloat() / kScore.pageWidth
        val pixelHeight = (kScore.pageHeight * scale).toInt()
        val pages = (1..kScore.numPages).map { number ->
            val bitmap = Bitmap.createBitmap(PIXEL_WIDTH, pixelHeight, Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(bitmap).apply {
                drawColor(android.graphics.Color.WHITE)
                scale(scale, scale)
            }
            CanvasDrawScope().draw(
                Density(1f), LayoutDirection.Ltr, Canvas(canvas), Size(kScore.pageWidth.toFloat(), kScore.pageHeight.toFloat())
            ) {
                kScore.prepareDraw(this)
                kScore.drawPage(number, null)
            }
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it); bitmap.recycle() }.toByteArray()
        }
        return writePdf(pages, PIXEL_WIDTH, pixelHeight)
    }
}

/**
 * A PDF of one A4 page for each JPEG image, the image filling it: objects 1 and 2 are the
 * catalogue and the page tree, then each page takes three (page, content, image).
 */
internal fun writePdf(jpegs: List<ByteArray>, width: Int, height: Int): ByteArray {
    val output = ByteArrayOutputStream()
    val offsets = mutableListOf<Int>()
    fun write(text: String) = output.write(text.toByteArray(Charsets.ISO_8859_1))
    fun startObject() = offsets.add(output.size()).let { write("${offsets.size} 0 obj\n") }

    write("%PDF-1.4\n")
    startObject()
    write("<< /Type /Catalog /Pages 2 0 R >>\nendobj\n")
    startObject()
    write("<< /Type /Pages /Kids [${jpegs.indices.joinToString(" ") { "${3 + it * 3} 0 R" }}] /Count ${jpegs.size} >>\nendobj\n")
    jpegs.forEachIndexed { index, jpeg ->
        val page = 3 + index * 3
        val content = "q $PAGE_WIDTH 0 0 $PAGE_HEIGHT 0 0 cm /Im0 Do Q"
        startObject()
        write("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $PAGE_WIDTH $PAGE_HEIGHT] " +
            "/Resources << /XObject << /Im0 ${page + 2} 0 R >> >> /Contents ${page + 1} 0 R >>\nendobj\n")
        startObject()
        write("<< /Length ${content.length} >>\nstream\n$content\nendstream\nendobj\n")
        startObject()
        write("<< /Type /XObject /Subtype /Image /Width $width /Height $height /ColorSpace /DeviceRGB " +
            "/BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>\nstream\n")
        output.write(jpeg)
        write("\nendstream\nendobj\n")
    }
    val xref = output.size()
    write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { write("%010d 00000 n \n".format(it)) }
    write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return output.toByteArray()
}
