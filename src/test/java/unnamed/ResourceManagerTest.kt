/*
 * Tests ResourceManager's storage of scores, sound fonts and text fonts, and TextFontManager's
 * font paths, against the Robolectric app's files directory. Koin is started with that context
 * before each test and stopped after it. Scores are written through ResourceManager, then listed,
 * loaded and deleted through the load use cases.
 */
package unnamed

import android.app.Application
import android.graphics.Typeface
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.kscore.saveload.Loader
import com.pelvidex.kscore.saveload.Saver
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.pelvidex.ascore2.features.load.usecases.DeleteScoreImpl
import org.pelvidex.ascore2.features.load.usecases.GetSavedScoresImpl
import org.pelvidex.ascore2.features.load.usecases.LoadScoreImpl
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startKoin { androidContext(context) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aSavedScoreIsListedLoadedAndDeletedInItsOwnStore() {
        val resourceManager = ResourceManager()
        val kScore = KScore()
        // The score carries a FILENAME event with text "tune", the name it is saved under.
        // assertEquals after loading compares the whole score, this event included.
        val score = score { part { stave { bar { voiceMap { note(NoteLetter.G) } } } } }.let {
            it.copy(eventMap = it.eventMap.putEvent(eZero(), Event(EventType.FILENAME, paramMapOf(EventParam.TEXT to "tune"))))
        }
        resourceManager.saveScore("tune", Saver().createSaveScore(score), FileSource.SAVE)
        // The same name under TEMPLATE, with one byte, shows the stores are kept apart: deleting
        // the saved score later leaves this one loadable.
        resourceManager.saveScore("tune", byteArrayOf(1), FileSource.TEMPLATE)
        // Sets the saved file's time to 1000 ms, so an access time above 1000 after loading shows
        // that loading updated it.
        File(resourceManager.getSavedFiles(FileSource.SAVE).single().path).setLastModified(1000)

        LoadScoreImpl(resourceManager, Loader(), kScore)("tune", FileSource.SAVE)
        assertEquals(score, kScore.score)
        val listed = GetSavedScoresImpl(resourceManager)()
        assertEquals(listOf("tune"), listed.getValue(FileSource.SAVE).map { it.name })
        // loading counts as an access
        assertTrue(listed.getValue(FileSource.SAVE).single().accessTime > 1000)
        // getValue throws on a missing key, so the listing must hold AUTOSAVE and EXTERNAL entries
        // even when both are empty.
        assertEquals(listOf<FileInfo>(), listed.getValue(FileSource.AUTOSAVE) + listed.getValue(FileSource.EXTERNAL))

        DeleteScoreImpl(resourceManager)(listed.getValue(FileSource.SAVE).single())
        assertEquals(listOf<FileInfo>(), resourceManager.getSavedFiles(FileSource.SAVE))
        // Once deleted, loading by name from SAVE gives null rather than throwing.
        assertNull(resourceManager.loadScore("tune", FileSource.SAVE))
        assertArrayEquals(byteArrayOf(1), resourceManager.loadScore("tune", FileSource.TEMPLATE))
    }

    @Test
    fun fontsAndSoundFontsAreKeptUnderTheirNames() {
        val resourceManager = ResourceManager()
        // The sound font is stored under its own name at soundfonts/strings.sf2 in the files
        // directory.
        resourceManager.addSoundFont(byteArrayOf(2), "strings.sf2")
        assertArrayEquals(byteArrayOf(2), File(context.filesDir, "soundfonts/strings.sf2").readBytes())

        val fonts = TextFontManager()
        // The default path must be non-null and readable as a typeface; the next lines reuse its
        // bytes.
        val default = fonts.getTextFontPath("default")
        assertNotNull(Typeface.createFromFile(default))
        // a font nobody imported is drawn in the default one
        assertEquals(default, fonts.getTextFontPath("tempo"))
        // The default font's bytes are imported again as Mine.ttf. It is listed after "default",
        // and its path resolves to fonts/Mine.ttf in the files directory.
        resourceManager.addTextFont(File(default!!).readBytes(), "Mine.ttf")
        assertEquals(listOf("default", "Mine.ttf"), resourceManager.getTextFonts())
        assertEquals(File(context.filesDir, "fonts/Mine.ttf").path, fonts.getTextFontPath("Mine.ttf"))
    }
}
