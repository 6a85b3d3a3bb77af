/*
 * Robolectric tests that make a score in the wizard, then drive barlines, voltas, grace notes and
 * ornaments through the running app and check the result in KScore, its layout, its playback and a
 * MusicXML file. Several buttons carry no tag, so topRow and panelRow find them by position
 * against the TogglePanel node, and press clicks them again by semantics id. tapBar converts a
 * bar's drawn location into pixels on the page list and waits out the double-tap delay.
 * openDrawerItem reaches the Export / Import entries from the leftmost top-row button.
 */
package org.pelvidex.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.layout.Layout
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.GraceType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.sound.NoteEvent
import com.pelvidex.kscore.sound.PlayState
import com.pelvidex.kscore.sound.performance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pelvidex.ascore2.features.input.usecases.NoteInputState
import org.pelvidex.ui.base.BaseApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** MusicXML barlines and voltas, grace notes in playback and ornament accidentals, driven on the running app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class NotationJobsTest {
    @get:Rule(order = 0)
    val koin = AppKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val kScore get() = GlobalContext.get().get<KScore>()

    /**
     * Rematches a node fetched earlier by its semantics id, so a node found by position can be
     * clicked through the test API.
     */
    private fun press(node: SemanticsNode) = rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    /** The clickable nodes of the top row (above the block the utility row's buttons are high), left to right. */
    private fun topRow(): List<SemanticsNode> {
        // The TogglePanel's height is the depth of the top row: clickable nodes ending above it
        // count, and left >= 0 drops nodes placed off to the left.
        val block = rule.onNodeWithTag("TogglePanel").fetchSemanticsNode().size.height
        return rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= block && it.boundsInRoot.left >= 0 }.sortedBy { it.boundsInRoot.left }
    }

    /** The highest row of n buttons in the panel, left to right. */
    private fun panelRow(n: Int): List<SemanticsNode> {
        val utility = rule.onNodeWithTag("TogglePanel").fetchSemanticsNode().boundsInRoot
        // Clickable nodes below the top row's depth and above the utility row, grouped by shared
        // top edge, keeping only groups of exactly n.
        fun rows() = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top >= utility.height && it.boundsInRoot.bottom <= utility.top && it.boundsInRoot.left >= 0 }
            .groupBy { it.boundsInRoot.top }.values.filter { it.size == n }
        // The panel composes after the chooser closes, so the rows may be empty at first.
        rule.waitUntil(3000) { rows().isNotEmpty() }
        return rows().minBy { it.first().boundsInRoot.top }.sortedBy { it.boundsInRoot.left }
    }

    /** From the keyboard to the insert item named by its help tag, found through the chooser's search. */
    private fun chooseInsert(helpTag: String, name: String) {
        rule.onNodeWithTag("PanelLayout").performClick()
        rule.openInsertItem(helpTag, name)
    }

    /** A tap on the score where the first stave's item in the bar is drawn. */
    private fun tapBar(bar: Int) {
        val location = kScore.getLocation(ea(bar).copy(staveId = StaveId(1, 1)))!!
        val pages = rule.onAllNodes(hasScrollToIndexAction()).onFirst()
        // Node width less 10 dp, over the page width in page units, gives pixels per page unit.
        val scale = (pages.fetchSemanticsNode().size.width - 10 * rule.density.density) / kScore.pageWidth
        pages.performTouchInput { click(Offset(location.x * scale, location.y * scale)) }
        // Passes the wait for a second tap, so the tap counts as a single one.
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
    }

    /** Steps the grace button on to the type. */
    private fun grace(type: GraceType) {
        rule.onNodeWithTag("grace").performClick()
        // One click per call; the 3 s wait fails unless that click reached the type, so callers
        // must ask for types in the order the button steps through them.
        rule.waitUntil(3000) { GlobalContext.get().get<NoteInputState>()().value.graceType == type }
    }

    private fun openDrawerItem(name: String) {
        // The leftmost top-row button opens the menu; the true argument searches the unmerged tree
        // so tags inside merged nodes are found.
        press(topRow().first())
        rule.waitForIdle()
        rule.onNodeWithTag("Category Export / Import", true).performClick()
        rule.onNodeWithTag("SubOption $name", true).performClick()
        rule.waitForIdle()
    }

    @Test
    fun aRepeatAndAFirstTimeVoltaGoOutToMusicXmlAndComeBackFromIt() {
        rule.makeScoreInWizard()
        chooseInsert("barline", "Bar line")
        // The fifth of the six barline buttons; the assertion below expects it to give repeat_end.
        press(panelRow(6)[4])
        tapBar(1)
        rule.onNodeWithTag("PanelLayout").performClick()
        chooseInsert("volta", "Volta")
        tapBar(1)
        // The volta goes in asynchronously, so its event at bar 1 is waited for.
        rule.waitUntil(3000) { kScore.score?.getEvent(EventType.VOLTA, ez(1)) != null }
        val exported = kScore.score!!
        // single requires exactly one BAR event in the score.
        assertEquals("repeat_end", exported.eventMap.events.entries.single { it.key.eventType == EventType.BAR }.value.subType)

        openDrawerItem("MusicXML")
        rule.onNodeWithText("Save").performClick()
        val folder = rule.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
        // The file shows as soon as the export opens it: wait until it is written to its end.
        rule.waitUntil(20000) { folder.listFiles()?.any { it.name.endsWith(".xml") && it.readText().contains("</score-partwise>") } == true }
        val file = folder.listFiles()!!.single { it.name.endsWith(".xml") }
        val xml = file.readText()
        // The XML is the failure message, so a failed check shows what was written.
        assertTrue(xml, xml.contains("<repeat direction=\"backward\"/>") && xml.contains("<ending number=\"1\" type=\"start\"/>"))

        openDrawerItem("Import file")
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        // Robolectric shows no picker; the request is answered here with the exported file's URI
        // as if the user had chosen it.
        shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForIdle()
        // Robolectric only records activities started, so the one MainActivity asked to start with
        // the picked file is built and set up here.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(rule.activity).nextStartedActivity).setup()
        // The import runs off the main thread, in the time it takes.
        repeat(200) { if (kScore.score === exported) Thread.sleep(100).also { rule.waitForIdle() } }
        val imported = kScore.score!!
        assertNotSame(exported, imported)
        // The round trip keeps the repeat end on bar 1 and the volta's number 1.
        assertEquals("repeat_end", imported.getEvent(EventType.BAR, ez(1))?.subType)
        assertEquals(1, imported.getEvent(EventType.VOLTA, ez(1))?.getParam<Int>(EventParam.NUMBER))
    }

    @Test
    fun aGraceNoteSoundsJustBeforeItsMainNote() {
        rule.makeScoreInWizard()
        // ACCIACCATURA and then a keyboard tap enter a grace note; APPOGGIATURA and then NONE step
        // the button back round for the main note.
        grace(GraceType.ACCIACCATURA)
        rule.onNodeWithTag("Keyboard").performClick()
        grace(GraceType.APPOGGIATURA)
        grace(GraceType.NONE)
        rule.onNodeWithTag("Keyboard").performClick()
        rule.waitForIdle()
        press(topRow().last())
        awaitMain { kScore.getPlayState().value == PlayState.PLAYING }
        val noteOns = kScore.score!!.performance(GlobalContext.get().get<InstrumentGetter>()).tracks.flatten()
            .filter { (it.event as? NoteEvent)?.velocity ?: 0 > 0 }.sortedBy { it.tick }
        press(topRow().last())
        // The grace note sounds at tick 0 and the main note 60 ticks later.
        assertEquals(listOf(0L, 60L), noteOns.take(2).map { it.tick })
    }

    @Test
    fun anAccidentalSetAboveAnOrnamentIsDrawnOverIt() {
        rule.makeScoreInWizard()
        rule.onNodeWithTag("Keyboard").performClick()
        chooseInsert("ornament", "Ornament")
        // The first of the three ornament buttons, placed by the tap at bar 1.
        press(panelRow(3)[0])
        tapBar(1)
        val score = kScore.score!!
        val marks = mutableListOf<Area>()
        Layout(score, kScore.drawableFactory!!, kScore.pageWidth).pages.first().area.walk { area, _, _ ->
            if (area.tag == "ChordMark" && area.event?.getParam<Accidental>(EventParam.ACCIDENTAL_ABOVE) == Accidental.SHARP) marks += area
        }
        // Exactly one chord mark has a sharp above, and its single sub-area sits at a negative y,
        // above the mark's origin.
        assertTrue(marks.single().subAreas.single().coord.y < 0)
    }
}
