/*
 * Robolectric tests that launch MainActivity on the app's Koin graph, make a score with the
 * new-score wizard, then drive insert panels and the mixer through Compose semantics and read
 * every result back from the KScore held in Koin. choose reaches an item's panel and waits until
 * UiStateRepository reports an Insert state for that layout. tap turns page units into pixels on
 * the Score node and lets the double-tap wait run out. at pins addresses to StaveId(1, 1). Tests
 * that then tap an item already drawn press back first to leave the item's panel.
 */
package org.pelvidex.ui

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.sound.ControllerEvent
import com.pelvidex.kscore.sound.performance
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.eZero
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performTextReplacement
import com.pelvidex.kscore.api.NoteInputDescriptor
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.core.layout.Layout
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import org.apache.commons.math3.fraction.Fraction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ui.base.BaseApplication
import org.pelvidex.ui.insert.choose.viewmodel.insertItems
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Insert items and the mixer driven on the running app: the chooser, the item's panel, a tap on the score. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class InsertJobsTest {
    /**
     * As the outer rule (order 0), AppKoin's setup runs before the compose rule at order 1
     * launches MainActivity, and its teardown runs after the activity closes.
     */
    @get:Rule(order = 0)
    val koin = AppKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use asks Koin's global context again rather than keeping one instance from
     * when the test object was built.
     */
    private val kScore get() = GlobalContext.get().get<KScore>()

    /** From the keyboard panel to the chooser, and the item's panel picked by searching for it. */
    private fun choose(layoutID: LayoutID) {
        // first throws if no insert item has this layout ID, so the test fails before any UI is
        // touched.
        val item = insertItems.first { it.layoutID == layoutID }
        rule.onNodeWithTag("PanelLayout").performClick()
        // The name comes from the string resource as the running activity resolves it, so the
        // search matches the text the chooser shows.
        rule.openInsertItem(item.helpTag, rule.activity.getString(item.string))
        // The UI state changes asynchronously, hence the wait of up to 5 s; the safe cast makes
        // any state that is not Insert read as null, so the condition stays false instead of
        // throwing.
        rule.waitUntil(5000) { (GlobalContext.get().get<UiStateRepository>().getUIState().value as? UIState.Insert)?.insertItem?.layoutID == layoutID }
        rule.waitForIdle()
    }

    /** A tap on the first page at (x, y) in page units, past the wait for a second tap of a double tap. */
    private fun tap(x: Int, y: Int) {
        val score = rule.onNodeWithTag("Score")
        // Pixels per page unit: the node's width less 10 dp spans the page width, e.g. a 1090 px
        // node at density 2 with a page width of 2140 gives (1090 − 20) / 2140 = 0.5.
        val scale = (score.fetchSemanticsNode().size.width - 10 * rule.density.density) / kScore.pageWidth
        score.performTouchInput { click(Offset(x * scale, y * scale)) }
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
    }

    /**
     * !! fails the test if the score has no drawn location for the address.
     */
    private fun tap(address: EventAddress) = kScore.getLocation(address)!!.let { tap(it.x, it.y) }

    /** The layout of the running score, as the app draws it. */
    private fun layout() = Layout(kScore.score!!, kScore.drawableFactory!!, kScore.pageWidth)

    /**
     * Every address built here is the result of ea(bar, offset) copied onto StaveId(1, 1), so taps
     * and measurements all refer to the same stave; offset defaults to Fraction.ZERO.
     */
    private fun at(bar: Int, offset: Fraction = Fraction.ZERO) = ea(bar, offset).copy(staveId = StaveId(1, 1))

    @Test
    fun theSegmentWidthSpacesTheNotesAndClearRestoresTheirSpacing() {
        rule.makeScoreInWizard()
        fun spacing() = kScore.getLocation(at(2))!!.x - kScore.getLocation(at(1))!!.x
        val before = spacing()
        choose(LayoutID.SEGMENT_WIDTH)
        // onNode requires exactly one node with a SetText action; its text is replaced, not
        // appended to.
        rule.onNode(hasSetTextAction(), useUnmergedTree = true).performTextReplacement("400")
        rule.waitForIdle()
        assertTrue(spacing() >= 400)
        rule.onNodeWithTag("ClearButton").performClick()
        rule.waitForIdle()
        // Clearing must bring back the exact spacing measured before the width was set, not just a
        // smaller one.
        assertEquals(before, spacing())
    }

    @Test
    fun aSlurTappedAtItsStartAndItsEndIsDrawnBetweenThemAndItsHandlesMoveIt() {
        rule.makeScoreInWizard()
        choose(LayoutID.SLUR)
        tap(at(1))
        tap(at(3))
        // Map order gives the slur from the bar 1 tap first, without END, and the one from the bar
        // 3 tap second, with END set.
        assertEquals(listOf(false, true), kScore.score!!.getEvents(EventType.SLUR)!!.values.map { it.isTrue(EventParam.END) })
        fun slur(): Pair<Area, Coord> {
            var found: Pair<Area, Coord>? = null
            // walk visits every area on the first page with its absolute position; found keeps the
            // last area tagged Slur, and the !! below fails if there is none.
            layout().pages[0].area.walk { area, coord, _ -> if (area.tag == "Slur") found = area to coord }
            return found!!
        }
        val (drawn, where) = slur()
        // The drawn slur spans exactly the horizontal distance between the two notes it joins.
        assertEquals(kScore.getLocation(at(3))!!.x - kScore.getLocation(at(1))!!.x, drawn.width)

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        // Note y minus slur y: the larger it is, the higher the slur sits above the first note.
        val above = kScore.getLocation(at(1))!!.y - where.y
        tap(where.x + drawn.width / 2, where.y)
        // Three Drag nodes are expected once the slur is tapped; index 2 is dragged 40 px right
        // and index 1 40 px up, each in two 20 px moves.
        rule.waitUntil(5000) { rule.onAllNodesWithTag("Drag").fetchSemanticsNodes().size == 3 }
        rule.onAllNodesWithTag("Drag")[2].performTouchInput { down(center); moveBy(Offset(20f, 0f)); moveBy(Offset(20f, 0f)); up() }
        rule.waitForIdle()
        assertTrue(slur().first.width > drawn.width)
        rule.onAllNodesWithTag("Drag")[1].performTouchInput { down(center); moveBy(Offset(0f, -20f)); moveBy(Offset(0f, -20f)); up() }
        rule.waitForIdle()
        assertTrue(kScore.getLocation(at(1))!!.y - slur().second.y > above)
    }

    @Test
    fun aTimeSignatureRebarsTheMusicAfterItAndDeletingItRebarsItBack() {
        rule.makeScoreInWizard()
        tap(at(2))
        // Notes with MIDI values 60, 62, 64 and 65 go in at the marker set by the tap at bar 2;
        // runOnUiThread runs the edit on the main thread.
        rule.runOnUiThread { listOf(60, 62, 64, 65).forEach { kScore.addNoteAtMarker(NoteInputDescriptor(it), 1) } }
        choose(LayoutID.TIME)
        rule.onNodeWithTag("Numerator").performClick()
        rule.onNodeWithTag("Number 3").performClick()
        rule.waitForIdle()
        tap(at(2))
        fun pitches(bar: Int) = kScore.score!!.events.filterKeys { it.eventType == EventType.NOTE && it.eventAddress.barNum == bar }
            .values.map { it.getParam<Pitch>(EventParam.PITCH)!!.midiVal }
        // With three beats in bar 2 only the first three notes fit; the fourth, 65, moves on to
        // bar 3.
        assertEquals(listOf(60, 62, 64), pitches(2))
        assertEquals(listOf(65), pitches(3))
        // Integer arithmetic: 1 + (31 × 4 + 2) / 3 = 1 + 126 / 3 = 43 bars.
        assertEquals(1 + (31 * 4 + 2) / 3, kScore.score!!.numBars)

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        var sign: Coord? = null
        // Takes the first TIME_SIGNATURE area in bar 2; later matches are skipped because sign is
        // already set.
        layout().pages[0].area.walk { area, at, address ->
            if (sign == null && area.event?.eventType == EventType.TIME_SIGNATURE && address?.barNum == 2)
                sign = Coord(at.x + (area.left + area.width) / 2, at.y + (area.top + area.height) / 2)
        }
        tap(sign!!.x, sign!!.y)
        rule.waitUntil(5000) { rule.onAllNodesWithTag("EditDelete").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("EditDelete").performClick()
        rule.waitForIdle()
        assertEquals(listOf(60, 62, 64, 65), pitches(2))
        // 1 + (42 × 3 + 2) / 4 = 1 + 128 / 4 = 33 bars, where 42 is the count after bar 1 in the
        // 43 found above.
        assertEquals(1 + (42 * 3 + 2) / 4, kScore.score!!.numBars)
    }

    @Test
    fun backInTheTupletPanelGoesToTheChooser() {
        rule.makeScoreInWizard()
        choose(LayoutID.TUPLET)
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        assertEquals(UIState.InsertChoose, GlobalContext.get().get<UiStateRepository>().getUIState().value)
    }

    @Test
    fun aLyricTypedInItsPanelGoesInAtTheMarkerBackspaceAtItsStartDeletesNothingAndLeavingStopsTheTyping() {
        rule.makeScoreInWizard()
        tap(at(1))
        choose(LayoutID.LYRIC)
        // The root of the panel's semantics node is the Compose host; as a View it hands out an
        // input connection the way it would to a soft keyboard.
        val view = rule.onNodeWithTag("PanelLayout").fetchSemanticsNode().root as View
        val ime = rule.runOnUiThread { view.onCreateInputConnection(EditorInfo())!! }
        // TEXT of the LYRIC event at the marker's address with number 1, or null when there is
        // none; it reads wherever the marker is at the time of the call.
        fun lyric() = kScore.getEvent(EventType.LYRIC, kScore.getMarker()!!.copy(number = 1))?.getParam<String>(EventParam.TEXT)
        rule.runOnUiThread { ime.commitText("la", 1) }
        rule.waitUntil(3000) { lyric() == "la" }
        rule.runOnUiThread {
            // Cursor at 0, so the DEL press and release act as a backspace with nothing before it.
            ime.setSelection(0, 0)
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { view.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_DEL)) }
        }
        rule.waitForIdle()
        assertEquals("la", lyric())
        // moving the marker starts the keyboard's input anew; leaving the panel stops that input
        rule.onNodeWithTag("Right").performClick()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        // The ?. lets the step pass when the host offers no connection once the panel is gone.
        rule.runOnUiThread { view.onCreateInputConnection(EditorInfo())?.commitText("lo", 1) }
        rule.waitForIdle()
        // Null at the marker's new place after Right: the commit made after leaving put no lyric
        // there.
        assertEquals(null, lyric())
    }

    @Test
    fun theMetadataPanelWritesTheTextJustTyped() {
        rule.makeScoreInWizard()
        choose(LayoutID.METADATA)
        // Tags begin with a space; after these taps a single node takes text, as the onNode calls
        // below require.
        rule.onNodeWithTag(" Title", useUnmergedTree = true).performClick()
        rule.onNodeWithTag(" Composer", useUnmergedTree = true).performClick()
        rule.waitForIdle()
        rule.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("J. S.")
        rule.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(" Bach")
        rule.waitForIdle()
        // The two inputs append, giving "J. S. Bach", read from the COMPOSER event at eZero().
        assertEquals("J. S. Bach", kScore.getEvent(EventType.COMPOSER, eZero())?.getParam<String>(EventParam.TEXT))
    }

    @Test
    fun theMixersLoudestVolumePlaysAtFullVolumeAndLessPlaysLess() {
        rule.makeScoreInWizard()
        rule.onNodeWithTag("Mixer").performClick()
        // The only node with a progress range is the mixer's volume slider; onNode fails if there
        // is more than one.
        val slider = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        fun volume(value: Float): Int {
            slider.performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
            rule.waitForIdle()
            // single requires exactly one ControllerEvent on track 1 of the performance built from
            // the current score.
            return kScore.score!!.performance(GlobalContext.get().get<InstrumentGetter>()).tracks[1]
                .map { it.event }.filterIsInstance<ControllerEvent>().single().value
        }
        val top = slider.fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].range.endInclusive
        assertEquals(127, volume(top))
        // 127 × 0.8 = 101.6; the expected 101 is that value with the fraction dropped.
        assertEquals(101, volume(top * 0.8f))
    }
}
