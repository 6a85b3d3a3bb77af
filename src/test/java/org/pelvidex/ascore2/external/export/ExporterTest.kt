/*
 * Runs Exporter under Robolectric, starting Koin for each test. Each export type is checked by its
 * leading bytes or by loading it back, and the all-parts option by the zip it returns. The export
 * dialog is checked by the file it writes: KScore, AndroidExporter and the export use cases are
 * wired into an ExportViewModel. The test then waits on the view model's state until the export is
 * no longer in progress.
 */
package org.pelvidex.ascore2.external.export

import android.app.Application
import com.pelvidex.ascore.external.interfaces.ExportDestination
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.engine.core.score.Part
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.ExportType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.saveload.Loader
import com.pelvidex.kscore.saveload.Saver
import android.os.Environment
import android.os.Looper
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.pelvidex.ascore2.android.export.AndroidExporter
import org.pelvidex.ascore2.android.export.AndroidExternalSaver
import org.pelvidex.ascore2.features.export.ExportScoreImpl
import org.pelvidex.ascore2.features.export.GetExportBytesImpl
import org.pelvidex.ascore2.features.save.GetFileNameImpl
import org.pelvidex.ascore2.features.save.GetTitleImpl
import org.pelvidex.ui.export.viewmodel.ExportViewModel
import org.pelvidex.ui.print.AndroidPdfCreator
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ResourceManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExporterTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp, after Koin has started.
     */
    private lateinit var exporter: Exporter

    /** A duet: the same part twice, each with its instrument. */
    private val duet = score { part { stave { bar { voiceMap { note(NoteLetter.C) } } } } }.let { score ->
        val part = score.parts.single().copy(eventMap = EventMap().putEvent(eZero(), defaultInstrument().toEvent()))
        // Both parts are the same value, each with the default instrument event at the zero
        // address of its own event map.
        score.copy(parts = listOf(part, part))
    }

    @Before
    fun setUp() {
        startKoin { androidContext(context) }
        exporter = Exporter(AndroidPdfCreator(context, ResourceManager()), InstrumentGetter(), Saver(), context)
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Gives the bytes of one export type under the name "duet"; allParts asks for one file per
     * part.
     */
    private fun bytes(exportType: ExportType, allParts: Boolean = false) = exporter.getBytes(duet, exportType, "duet", allParts)

    /**
     * ISO-8859-1 maps each byte to one character, so leading bytes can be compared as text.
     */
    private fun ByteArray.text(length: Int) = String(this, 0, length, Charsets.ISO_8859_1)

    @Test
    fun eachTypeGivesAFileOfItsKind() {
        assertEquals("%PDF", bytes(ExportType.PDF).text(4))
        assertTrue(String(bytes(ExportType.MXML)).contains("<score-partwise"))
        assertEquals("MThd", bytes(ExportType.MIDI).text(4))
        assertEquals("RIFF", bytes(ExportType.WAV).text(4))
        // Only the first byte and the top three bits of the second byte are compared.
        assertEquals(listOf(0xFF, 0xE0), bytes(ExportType.MP3).let { listOf(it[0].toInt() and 0xFF, it[1].toInt() and 0xE0) })
        // A SAVE export loads back equal to the duet.
        assertEquals(duet, Loader().createScoreFromBytes(bytes(ExportType.SAVE)))
    }

    @Test
    fun allPartsZipsAScoreOfEachPart() {
        val zip = ZipInputStream(ByteArrayInputStream(bytes(ExportType.SAVE, true)))
        // generateSequence stops at the first null nextEntry; readBytes reads only the current
        // entry, before the next one is opened.
        val entries = generateSequence { zip.nextEntry }.map { it.name to Loader().createScoreFromBytes(zip.readBytes()) }.toList()
        // Entry names are built from "duet", each part's number and Piano, with .asc.
        assertEquals(listOf("duet_1_Piano.asc", "duet_2_Piano.asc"), entries.map { it.first })
        // Each entry's score holds only its own part.
        assertEquals(List(2) { listOf(duet.parts[0]) }, entries.map { it.second?.parts })
    }

    @Test
    fun theExportDialogWritesToTheAppsExportFolderUnderTheScoresName() {
        // The callback given to setScore answers false.
        val kScore = KScore().apply { setScore(duet) { _, _, _ -> false } }
        val androidExporter = AndroidExporter(exporter, AndroidExternalSaver(context))
        val viewModel = ExportViewModel(ExportScoreImpl(kScore, androidExporter), GetExportBytesImpl(kScore, androidExporter),
            GetFileNameImpl(kScore), GetTitleImpl(kScore))
        // runBlocking waits for init to finish before the type is set and the export starts.
        runBlocking { viewModel.init() }
        viewModel.setExportType(ExportType.MIDI)
        viewModel.export(ExportDestination.LOCAL)
        // The file is expected as untitled.mid, not duet, in the documents folder of the app's
        // external files.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "untitled.mid")
        // Polls up to 100 times while the state says inProgress, each time sleeping 50 ms and
        // running the main looper's queued work, so about five seconds at most.
        repeat(100) { if (viewModel.state.value!!.inProgress) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("MThd", file.readBytes().text(4))
        // Exporting from a fresh KScore, with no setScore call, comes back as a failed Result.
        assertTrue(ExportScoreImpl(KScore(), androidExporter)(ExportType.MIDI, ExportDestination.LOCAL, "x", false, null).isFailure)
    }
}
