/*
 * Adds the export feature's bindings to a Koin module supplied by the caller. The savers, PDF
 * creation, exporter and export use cases are singletons, and the export view model is built anew
 * on each request.
 */
package org.pelvidex.ui.base

import com.pelvidex.ascore.external.interfaces.ExporterIf
import com.pelvidex.ascore.external.interfaces.ExternalSaver
import com.pelvidex.ascore.external.interfaces.PdfCreator

import org.koin.core.module.Module
import org.pelvidex.ascore2.android.export.AndroidExporter
import org.pelvidex.ascore2.external.export.Exporter
import org.pelvidex.ascore2.features.export.ExportScore
import org.pelvidex.ascore2.features.export.ExportScoreImpl
import org.pelvidex.ascore2.features.export.GetExportBytes
import org.pelvidex.ascore2.features.export.GetExportBytesImpl
import org.pelvidex.ui.export.viewmodel.ExportViewModel
import org.pelvidex.ui.print.AndroidPdfCreator

internal object ExportModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // Passes this definition's scope and lookup parameters straight on, so any parameters
            // given at lookup reach ExternalSaverDefinition.
            single<ExternalSaver> { ExternalSaverDefinition(this, it) }
            single<PdfCreator> { AndroidPdfCreator(get(), get()) }
            single<ExporterIf> { AndroidExporter(get(), get()) }
            single { Exporter(get(), get(), get(), get()) }
            single<ExportScore> { ExportScoreImpl(get(), get()) }
            single<GetExportBytes> { GetExportBytesImpl(get(), get()) }

            // Unlike the singles above, each lookup yields a new view model, with its four
            // arguments resolved by type.
            factory {
                ExportViewModel(
                    get(),
                    get(),
                    get(),
                    get()
                )
            }

        }
    }
}
