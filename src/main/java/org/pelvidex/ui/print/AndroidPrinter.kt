/*
 * Prints a score through the platform print framework by handing it a PDF made in full before the
 * job starts. An activity must be registered first, because printScore does nothing until one is.
 * The adapter's callbacks then only describe those bytes and copy them out.
 */
package org.pelvidex.ui.print

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import com.pelvidex.kscore.engine.types.ScoreQuery
import java.io.FileOutputStream

/** Sends a score, as the PDF the creator draws, to the Android print service. */
class AndroidPrinter(private val pdfCreator: AndroidPdfCreator) {
    /**
     * Null until registerActivity is called.
     */
    private var activity: Activity? = null

    /** Printing needs an activity's context: the print dialog is shown over it. */
    fun registerActivity(activity: Activity) {
        this.activity = activity
    }

    fun printScore(score: ScoreQuery) {
        val activity = activity ?: return
        // The PDF is built once per call, so every onWrite writes the same bytes.
        val pdf = pdfCreator.createPdf(score)
        val name = activity.getString(org.pelvidex.ui.R.string.print)
        (activity.getSystemService(Context.PRINT_SERVICE) as PrintManager).print(name, object : PrintDocumentAdapter() {
            override fun onLayout(
                oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?,
                callback: LayoutResultCallback, extras: Bundle?
            ) {
                // Ignores the attributes and leaves the page count unset; true marks the layout as
                // changed.
                callback.onLayoutFinished(PrintDocumentInfo.Builder("$name.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true)
            }

            override fun onWrite(
                pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
                callback: WriteResultCallback
            ) {
                FileOutputStream(destination.fileDescriptor).use { it.write(pdf) }
                // Reports all pages as written, whatever ranges were asked for.
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            }
        }, null)
    }
}
