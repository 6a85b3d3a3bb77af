/*
 * Checks that editing a score while AutoSave runs leaves an autosave file named after the score's
 * title. The file holds bytes that Loader turns back into a score equal to the live one. Koin is
 * started inside the test and stopped in tearDown. AutoSave shares the KScore and ResourceManager
 * the test later reads from, so the test sees only what the autosave wrote.
 */
package org.pelvidex.ascore2.features.file

import android.app.Application
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.kscore.saveload.Loader
import com.pelvidex.kscore.saveload.Saver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ResourceManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoSaveTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theEditedScoreIsSavedUnderItsTitleOnceItStopsChanging() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        val kScore = KScore()
        val resourceManager = ResourceManager()
        // Autosaving starts before the score is set and titled, so both changes happen while it is
        // watching.
        AutoSave(kScore, Saver(), resourceManager, Loader()).startAutoSave()
        kScore.setScore(score { part { stave { bar { } } } }) { _, _, _ -> false }
        kScore.addEvent(EventType.TITLE, eZero(), paramMapOf(EventParam.TEXT to "Air"))

        // Polls up to 100 times at 100 ms, so it waits at most about 10 s. loadScore gives null
        // until an "Air" autosave exists, and the first non-null bytes end the wait.
        val saved = (1..100).firstNotNullOfOrNull { Thread.sleep(100); resourceManager.loadScore("Air", FileSource.AUTOSAVE) }
        assertEquals(kScore.score, saved?.let { Loader().createScoreFromBytes(it) })
        // Exactly one autosave, named "Air", must exist, so no file may have been left under any
        // other name.
        assertEquals(listOf("Air"), resourceManager.getSavedFiles(FileSource.AUTOSAVE).map { it.name })
    }
}
