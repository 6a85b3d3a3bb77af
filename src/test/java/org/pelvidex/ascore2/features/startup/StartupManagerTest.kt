/*
 * Checks that StartupManager.start brings back the most recently modified autosave into KScore and
 * installs the score templates. The test seeds two autosaves through the same ResourceManager that
 * AutoSave and InstallTemplatesImpl use. It then orders them by file modification time, so which
 * one is "last" does not depend on the order they were saved. The restored score is checked at
 * once after start returns. The templates are polled for, because they may appear later.
 */
package org.pelvidex.ascore2.features.startup

import android.app.Application
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.saveload.Loader
import com.pelvidex.kscore.saveload.Saver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.pelvidex.ascore2.android.billing.BillingManager
import org.pelvidex.ascore2.features.file.AutoSave
import org.pelvidex.ascore2.features.load.usecases.InstallTemplatesImpl
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ResourceManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupManagerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startUpInstallsTheTemplatesAndBringsBackTheLastAutosave() {
        val context = RuntimeEnvironment.getApplication()
        startKoin { androidContext(context) }
        val resourceManager = ResourceManager()
        val old = score { part { stave { bar { voiceMap { note(NoteLetter.E) } } } } }
        val last = score { part { stave { bar { voiceMap { note(NoteLetter.F) } } } } }
        resourceManager.saveScore("old", Saver().createSaveScore(old), FileSource.AUTOSAVE)
        resourceManager.saveScore("last", Saver().createSaveScore(last), FileSource.AUTOSAVE)
        // "old" gets modification time 1000 and "last" 2000, so "last" is the newer of the two
        // autosaves.
        resourceManager.getSavedFiles(FileSource.AUTOSAVE).forEach { java.io.File(it.path).setLastModified(if (it.name == "old") 1000L else 2000L) }
        val kScore = KScore()

        StartupManager(AutoSave(kScore, Saver(), resourceManager, Loader()), kScore, InstallTemplatesImpl(resourceManager, context), BillingManager(context)).start()

        assertEquals(last, kScore.score)
        // Polls up to 50 times, sleeping 100 ms whenever fewer or more than three templates exist.
        // It gives up after about 5 s, and templates is then null.
        val templates = (1..50).firstNotNullOfOrNull {
            resourceManager.getSavedFiles(FileSource.TEMPLATE).takeIf { it.size == 3 } ?: run { Thread.sleep(100); null }
        }
        assertEquals(listOf("Piano", "String quartet", "Voice and piano"), templates?.map { it.name }?.sorted())
        // Sorted by name, the parsed templates must hold 1, 4 and 2 parts: Piano, String quartet
        // and Voice and piano, in that order.
        assertEquals(listOf(1, 4, 2), templates?.sortedBy { it.name }?.map { Loader().createScoreFromBytes(java.io.File(it.path).readBytes())?.numParts })
    }
}
