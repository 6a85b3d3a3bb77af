/*
 * Saves a score through SaveViewModel into a ResourceManager and reads it back through
 * LoadViewModel or CreateScoreFromTemplateImpl. It runs under Robolectric, with Koin given the
 * application as its Android context. Work posted to the main looper runs only when idle() drains
 * it, so each save is followed by idle(), and the load effect is waited for by sleeping and idling
 * in turn. The file list, the loaded score and filename, deletion and template creation are all
 * checked against the score that was saved.
 */
package org.pelvidex.ui.load.viewmodels

import android.app.Application
import android.os.Looper
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.kscore.saveload.Loader
import com.pelvidex.kscore.saveload.Saver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.pelvidex.ascore2.features.load.usecases.DeleteScoreImpl
import org.pelvidex.ascore2.features.load.usecases.GetSavedScoresImpl
import org.pelvidex.ascore2.features.load.usecases.LoadScoreImpl
import org.pelvidex.ascore2.features.save.GetFileNameImpl
import org.pelvidex.ascore2.features.save.GetTitleImpl
import org.pelvidex.ascore2.features.save.SaveScoreImpl
import org.pelvidex.ascore2.features.score.CreateScoreFromTemplateImpl
import org.pelvidex.ascore2.features.score.ScoreUpdateImpl
import org.pelvidex.ui.save.viewmodel.SaveViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ResourceManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveLoadViewModelTest {
    /**
     * Created in setUp after Koin starts, fresh for each test.
     */
    private lateinit var resourceManager: ResourceManager
    /**
     * One bar holding a single G; the content of every score saved here.
     */
    private val tune = score { part { stave { bar { voiceMap { note(NoteLetter.G) } } } } }

    @Before
    fun setUp() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        resourceManager = ResourceManager()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every task queued on Robolectric's main looper, which otherwise waits while the test
     * thread runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Saves kScore under name into source as the save dialog would: init runs first, the source is
     * set before saveInternal, and idle() flushes queued work before returning.
     */
    private fun save(kScore: KScore, name: String, source: FileSource) {
        val viewModel = SaveViewModel(GetTitleImpl(kScore), GetFileNameImpl(kScore), SaveScoreImpl(kScore, Saver(), resourceManager), ScoreUpdateImpl(kScore))
        runBlocking { viewModel.init() }
        viewModel.setFileSource(source)
        viewModel.saveInternal(name)
        idle()
    }

    @Test
    fun aScoreSavedThroughTheSaveDialogLoadsBackAndDeletes() {
        val kScore = KScore().apply { setScore(tune) { _, _, _ -> false } }
        save(kScore, "Tune", FileSource.SAVE)

        val loaded = KScore()
        val viewModel = LoadViewModel(LoadScoreImpl(resourceManager, Loader(), loaded), GetSavedScoresImpl(resourceManager), DeleteScoreImpl(resourceManager))
        runBlocking { viewModel.init() }
        // Templates have their own screen.
        assertEquals(listOf(FileSource.SAVE, FileSource.AUTOSAVE, FileSource.EXTERNAL), viewModel.state.value!!.fileNames.keys.toList())
        // single: exactly one saved file, the one just written.
        val file = viewModel.state.value!!.fileNames.getValue(FileSource.SAVE).single()
        assertEquals("Tune", file.name)

        val effects = mutableListOf<LoadEffect>()
        // The collector starts before load so the effect is not missed; Main.immediate runs it on
        // the main looper.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.effectFlow.collect { effects += it } }
        viewModel.load(file)
        // Polls up to 100 times, 50 ms apart, about 5 s in all, idling the looper each round until
        // an effect arrives; after that the remaining rounds do nothing.
        repeat(100) { if (effects.isEmpty()) { Thread.sleep(50); idle() } }
        assertEquals(listOf(LoadEffect.Loaded), effects)
        assertEquals(kScore.score, loaded.score)
        assertEquals("Tune", loaded.currentFilename)
        // loadingScore returns to null once loading is over.
        assertEquals(null, viewModel.state.value!!.loadingScore)

        viewModel.delete(file)
        assertEquals(listOf<Any>(), viewModel.state.value!!.fileNames.getValue(FileSource.SAVE))
        // Deleting removes the file from storage as well as from the listed names.
        assertEquals(null, resourceManager.loadScore("Tune", FileSource.SAVE))
    }

    @Test
    fun aScoreFromATemplateIsTheTemplateWithoutItsName() {
        val kScore = KScore().apply { setScore(tune) { _, _, _ -> false } }
        // A title event at the start of the score, which the created score must keep.
        kScore.addEvent(EventType.TITLE, eZero(), paramMapOf(EventParam.TEXT to "Song"))
        save(kScore, "Song form", FileSource.TEMPLATE)

        val created = KScore()
        CreateScoreFromTemplateImpl(resourceManager, Loader(), created)("Song form").getOrThrow()
        // The title survives, while currentFilename comes back as the empty string rather than the
        // template's name.
        assertEquals(listOf("Song", ""), listOf(created.score?.title, created.currentFilename))
        assertEquals(tune.parts, created.score?.parts)
        // A template that does not exist yields a failed Result rather than throwing.
        assertEquals(true, CreateScoreFromTemplateImpl(resourceManager, Loader(), created)("None").isFailure)
    }
}
