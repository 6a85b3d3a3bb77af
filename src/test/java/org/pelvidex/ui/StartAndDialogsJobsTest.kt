/*
 * Runs the whole app under Robolectric with BaseApplication and native graphics, driving its
 * Compose UI through semantics nodes rather than screen text alone. The Koin rule wraps the
 * compose rule, and KScore, ResourceManager and other objects are fetched from Koin's global
 * context as each test needs them. Most tests call start, which autosaves a score and launches
 * MainActivity, then reach a dialog through drawer or topButton. Because start-up, saving and
 * exporting post work to the main looper, the tests wait through waitFor, which idles that looper
 * on every poll.
 */
package org.pelvidex.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.FileSource
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.saveload.Saver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pelvidex.ascore2.android.billing.BillingManager
import org.pelvidex.ascore2.features.startup.StartupManager
import org.pelvidex.ui.base.BaseApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ResourceManager
import java.io.File

/** Start-up and the drawer's and top row's dialogs, on the running app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class StartAndDialogsJobsTest {
    /**
     * Order 0 makes this the outer rule, so its setup runs before the compose rule's and its
     * teardown after.
     */
    @get:Rule(order = 0)
    val koin = AppKoin()

    /**
     * An empty compose rule sets no content of its own; it finds the Compose hierarchy of
     * whichever activity ActivityScenario launches.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * Getters, not fields: each use looks the object up in Koin's context at that moment, after
     * the koin rule has started it, rather than when the test instance is built.
     */
    private val kScore get() = GlobalContext.get().get<KScore>()
    private val resources get() = GlobalContext.get().get<ResourceManager>()

    /** Starts the app as a later start does, with a score of [bars] bars autosaved. */
    private fun start(bars: Int = 8): ActivityScenario<MainActivity> {
        // One part, one stave and bars bars, each with four Cs in its voice map; it is saved under
        // FileSource.AUTOSAVE before the launch, so the start finds an autosave.
        val score = score { part { stave { repeat(bars) { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } } }
        resources.saveScore("Etude", Saver().createSaveScore(score), FileSource.AUTOSAVE)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Start-up counts as done when StartupManager.started turns true; waitForIdle then lets
        // Compose settle.
        waitFor { GlobalContext.get().get<StartupManager>().started.value }
        rule.waitForIdle()
        return scenario
    }

    /** Waits for [condition], running the main looper: the start-up and saving hand work to it. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(30000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Clicks the top row's button at [index], counted from the left. */
    private fun topButton(index: Int) {
        // The top row is found by position: the smallest top among all clickable nodes, then the
        // nodes on that line with non-zero width, sorted by left edge. Example: nodes at (top 0,
        // left 100), (top 0, left 10) and (top 40, left 0) give the row [left 10, left 100], so
        // index 0 is the one at left 10.
        val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val top = nodes.minOf { it.boundsInRoot.top }
        val row = nodes.filter { it.boundsInRoot.top == top && it.size.width > 0 }.sortedBy { it.boundsInRoot.left }
        // The node is matched by its semantics id, so exactly that node gets OnClick even if
        // others look the same; the click is a semantics action, not a touch.
        rule.onNode(SemanticsMatcher("top row button $index") { it.id == row[index].id }).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /**
     * Opens the drawer with the leftmost top button, then clicks the clickable node holding the
     * tag "Category group" and next the one holding "SubOption item"; the unmerged tree is
     * searched so tags inside a merged clickable are seen.
     */
    private fun drawer(group: String, item: String) {
        topButton(0)
        for (tag in listOf("Category $group", "SubOption $item")) {
            rule.onNode(hasClickAction() and hasAnyDescendant(hasTestTag(tag)), useUnmergedTree = true)
                .performSemanticsAction(SemanticsActions.OnClick)
            rule.waitForIdle()
        }
    }

    private fun saveAs(name: String, template: Boolean = false) {
        drawer("File", "Save")
        // For a template, the third node that has a Selected state is clicked before the name is
        // typed.
        if (template) rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected))[2].performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement(name)
        // Only a clickable "Save" inside a dialog is matched, so no other "Save" on screen is
        // taken.
        rule.onNode(hasText("Save") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // The save counts as finished once no node shows "Save score".
        waitFor { rule.onAllNodesWithText("Save score").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aLaterStartRestoresTheAutosavedScoreWithoutTheWizard() {
        start(bars = 12)
        assertEquals(12, kScore.score?.numBars)
        // The wizard's first page shows "Title and credits"; no such node means the wizard did not
        // open.
        assertTrue(rule.onAllNodesWithText("Title and credits").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aFailedImportAtAFirstStartShowsItsErrorThenTheWizardAndIsNotRunAgainWhenTheActivityIsMadeAnew() {
        // A file that is not XML, passed as the launch intent's data.
        val file = File.createTempFile("broken", ".xml").apply { writeText("not a score") }
        val scenario = ActivityScenario.launch<MainActivity>(Intent(GlobalContext.get().get<Context>(), MainActivity::class.java).setData(Uri.fromFile(file)))
        // The XML parser's message for text before the prolog; the test waits until both it and
        // the wizard are showing.
        val error = "Content is not allowed in prolog."
        waitFor { rule.onAllNodesWithText(error).fetchSemanticsNodes().isNotEmpty() && rule.onAllNodesWithText("Title and credits").fetchSemanticsNodes().isNotEmpty() }
        // the error's dialog, closed as the back key closes it
        val errorWindow = (rule.onNodeWithText(error).fetchSemanticsNode().root as View).rootView
        // single fails unless exactly one shown dialog has that decor view; onBackPressed closes
        // it as the back key would.
        rule.runOnUiThread { ShadowDialog.getShownDialogs().single { it.window!!.decorView == errorWindow }.onBackPressed() }
        rule.waitForIdle()
        // Once the error is closed one dialog remains, and no score was loaded from the broken
        // file.
        assertEquals(1, rule.onAllNodes(isDialog()).fetchSemanticsNodes().size)
        assertNull(kScore.score)
        // turned, the activity is made anew: the file is not imported again
        scenario.recreate()
        rule.waitForIdle()
        // After recreate, neither the error nor any other dialog shows.
        assertTrue(rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun saveWritesTheScoreAndCloses() {
        start()
        saveAs("Sonatina")
        // The score is found by name among the files listed under FileSource.SAVE.
        assertTrue(resources.getSavedFiles(FileSource.SAVE).any { it.name == "Sonatina" })
    }

    @Test
    fun aTemplateSavedSinceTheTemplatesWereListedIsListed() {
        start()
        drawer("New score", "From template")
        waitFor { rule.onAllNodesWithText("Piano").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Piano").performClick()
        // The template is saved after the template list was first opened; the second opening must
        // then list it under its new name.
        saveAs("My quartet", template = true)
        drawer("New score", "From template")
        waitFor { rule.onAllNodesWithText("My quartet").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun donateOffersNothingToBuyWithoutAStore() {
        start()
        drawer("Settings", "Donate")
        rule.onNodeWithText("If you enjoy this app", substring = true).assertExists()
        assertTrue(rule.onAllNodesWithText("Buy me some crisps").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithText("Thank you for your support!").fetchSemanticsNodes().isEmpty())
        // With no store, no product details arrive, so every value in productDetails stays null.
        assertTrue(GlobalContext.get().get<BillingManager>().productDetails.values.all { it == null })
    }

    @Test
    fun aboutIsDrawnInTheDialogFrame() {
        start()
        drawer("Settings", "About")
        rule.onNodeWithText("Version").assertExists()
        // The latest dialog's decor view is drawn into an ARGB bitmap so that its pixels can be
        // read.
        val decor = ShadowDialog.getLatestDialog().window!!.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // Middle of the top edge, and 5 px below it.
        val border = bitmap.getPixel(decor.width / 2, 0)
        val background = bitmap.getPixel(decor.width / 2, 5)
        // ushr 24 takes the alpha byte, so 0xFF123456 gives 255: both pixels must be opaque, and
        // they must differ, a frame line over a filled background.
        assertEquals(255, border ushr 24)
        assertEquals(255, background ushr 24)
        assertNotEquals(border, background)
    }

    @Test
    fun barsPerLineGoUpToSixInTheLayoutOptionsDialog() {
        start()
        rule.onNodeWithTag("LayoutOptions").performClick()
        rule.onNodeWithTag("Fixed number of bars per line").performClick()
        rule.waitForIdle()
        // A missing option counts as 0, so Plus is clicked 6 times from none or 6 - n times from
        // n; repeat does nothing when n is already 6.
        val barsPerLine = { kScore.getOption<Int?>(EventParam.OPTION_BARS_PER_LINE) ?: 0 }
        repeat(6 - barsPerLine()) {
            rule.onNode(hasTestTag("Plus") and hasAnyAncestor(isDialog())).performClick()
            rule.waitForIdle()
        }
        assertEquals(6, barsPerLine())
    }

    @Test
    fun aPageIsShownAfterZoomingOutLeavesFewerPages() {
        // 160 bars give a score of several pages.
        start(bars = 160)
        val pages = kScore.numPages
        // Scrolls to the last page before zooming, so that index is past the end once the page
        // count falls.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(pages - 1)
        repeat(4) { rule.onNodeWithTag("ZoomOut").performClick() }
        // Waits until the page count has dropped below the count taken before zooming.
        waitFor { kScore.numPages < pages }
        rule.waitForIdle()
        // Pages are matched as nodes whose content description is a single empty string inside the
        // scrollable list; the first of them must be on screen.
        val paper = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
        rule.onAllNodes(paper and hasAnyAncestor(hasScrollToIndexAction()))[0].assertIsDisplayed()
    }

    @Test
    fun aSwipeShowsOnePageAtATimeAndATurnSlidesThePageOutAndTheNextIn() {
        start(bars = 160)
        rule.onNodeWithTag("Page 1").performTouchInput { swipeLeft() }
        // The first swipe leaves the scrolling list: the test waits until no node offers
        // scroll-to-index.
        waitFor { rule.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isEmpty() }
        // With auto advance off, frames run only when the test advances the clock, so the turn can
        // be caught while both pages show.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithTag("Page 1").performTouchInput { swipeLeft() }
        // frame by frame to the turn's start: then the page going out and the page coming in show
        for (frame in 1..30) {
            if (rule.onAllNodesWithTag("Page 2").fetchSemanticsNodes().isNotEmpty()) break
            rule.mainClock.advanceTimeByFrame()
        }
        listOf("Page 1", "Page 2").forEach { rule.onNodeWithTag(it).assertExists() }
        // With the clock running again the turn finishes: Page 1 goes and Page 2 stays.
        rule.mainClock.autoAdvance = true
        waitFor { rule.onAllNodesWithTag("Page 1").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithTag("Page 2").assertExists()
    }

    @Test
    fun saveToFileWritesTheExportedFile() {
        val scenario = start()
        drawer("Export / Import", "MIDI")
        rule.onNodeWithText("Save to file").performClick()
        rule.waitForIdle()
        val file = File.createTempFile("export", ".mid")
        scenario.onActivity {
            // No file picker runs under Robolectric: the activity's next started-for-result intent
            // is taken and answered with RESULT_OK and the temp file's URI.
            val picker = shadowOf(it).peekNextStartedActivityForResult().intent
            shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // The export counts as done when its "Export as MIDI" dialog is gone; a non-empty file
        // shows bytes were written.
        waitFor { rule.onAllNodesWithText("Export as MIDI").fetchSemanticsNodes().isEmpty() }
        assertTrue(file.length() > 0)
    }
}
