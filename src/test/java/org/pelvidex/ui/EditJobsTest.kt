/*
 * Drives the running MainActivity under Robolectric to tap drawn items on the score, edit them in
 * the panel that opens, and check the score and a fresh layout of it. Each test first makes a
 * score through the wizard. drawn then finds an item's page point from the layout of the current
 * KScore, and tap scales that point to the screen. insert and choose move through the chooser and
 * the edit panels. Because Koin is restarted for each test, the KScore is looked up again on every
 * use rather than kept.
 */
package org.pelvidex.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.NoteInputDescriptor
import com.pelvidex.kscore.engine.core.area.Area
import com.pelvidex.kscore.engine.core.layout.Layout
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.sound.NoteEvent
import com.pelvidex.kscore.sound.performance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pelvidex.ui.base.BaseApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Editing drawn items on the running app (a 320 dp wide screen): each is tapped on the score, its
 * edit panel opens, and a change made there shows in the score.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class EditJobsTest {
    /**
     * Order 0 makes this the outer rule, so koin-compose is pointed at the current Koin before the
     * activity launches. Koin is stopped only after the activity rule has finished.
     */
    @get:Rule(order = 0)
    val koin = AppKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each read resolves the KScore from whichever Koin is running now.
     */
    private val kScore get() = GlobalContext.get().get<KScore>()

    /** Makes "Sonatina" by "Clementi" through the new-score wizard. */
    private fun newScore() = rule.makeScoreInWizard({
        // The wizard's first text field takes the title and its third the composer. The second is
        // left as it is.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Sonatina")
        rule.onAllNodes(hasSetTextAction())[2].performTextInput("Clementi")
    })

    /** Where the layout draws the first selectable item of the type (and of its event's kind), with its event. */
    private fun drawn(type: EventType, kind: (Event) -> Boolean = { true }): Pair<Offset, Area>? {
        var found: Pair<Offset, Area>? = null
        // Lays out the current score afresh and walks every area on the first page. Only an area
        // with an address counts, so unselectable drawings are skipped. The found == null check
        // keeps the first match. The point is at plus half of (left + width) across and half of
        // (top + height) down, in page units.
        Layout(kScore.score!!, kScore.drawableFactory!!, kScore.pageWidth).pages[0].area.walk { area, at, address ->
            if (found == null && address != null && area.event?.eventType == type && kind(area.event!!))
                found = Offset(at.x + (area.left + area.width) / 2f, at.y + (area.top + area.height) / 2f) to area
        }
        return found
    }

    /** A tap on the first page at the page point, as a finger gives it. */
    private fun tap(at: Offset) {
        // The first node that scrolls horizontally is taken to be the page.
        val page = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).onFirst()
        // Converts page units to pixels as the node width less 10 dp, divided by the page width.
        // For example, a 640 px node at density 2 and a page width of 1000 give (640 - 20) / 1000
        // = 0.62.
        val scale = (page.fetchSemanticsNode().size.width - 10 * rule.density.density) / kScore.pageWidth
        page.performTouchInput { click(at * scale) }
        // Moves the test clock 500 ms on and waits for idle, so the tap has been handled before
        // the caller reads the result.
        rule.mainClock.advanceTimeBy(500)
        rule.waitForIdle()
    }

    /**
     * Picks the item in the insert chooser by searching for its help tag, sets it up in its panel
     * with pick, taps it onto the page, and goes back to input.
     */
    private fun insert(search: String, name: String, at: Offset, pick: () -> Unit = {}) {
        // The PanelLayout button opens the chooser, whose search field is then the only text field
        // on screen.
        rule.onNodeWithTag("PanelLayout").performClick()
        rule.waitUntil(3000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        rule.onNode(hasSetTextAction()).performTextInput(search)
        rule.onNodeWithText(name).performClick()
        // The search text disappearing means the chooser has closed and the item's panel is
        // showing.
        rule.waitUntil(5000) { rule.onAllNodesWithText(search).fetchSemanticsNodes().isEmpty() }
        rule.waitForIdle()
        pick()
        tap(at)
        // Pressing PanelLayout again after the tap returns from the item's panel to input.
        rule.onNodeWithTag("PanelLayout").performClick()
        rule.waitForIdle()
    }

    /** Clicks the nth choice of the open RowEdit panel: its buttons left of the clear and delete ones. */
    private fun choose(n: Int) {
        // The edit panel counts as open once its delete button exists. That button's bounds anchor
        // the row of choices.
        rule.waitUntil(3000) { rule.onAllNodesWithTag("EditDelete").fetchSemanticsNodes().isNotEmpty() }
        val delete = rule.onNodeWithTag("EditDelete").fetchSemanticsNode().boundsInRoot
        // Only clickable nodes with an empty test tag are candidates, so tagged controls such as
        // EditDelete are left out.
        val buttons = rule.onAllNodes(hasClickAction() and hasTestTag("")).fetchSemanticsNodes()
        val row = buttons.indices.filter {
            val b = buttons[it].boundsInRoot
            // Keeps the buttons that end left of delete's left edge, allowing 1 px. Their top must
            // lie from two delete heights above delete's top down to its bottom. They are then
            // ordered left to right, and n counts from 0.
            b.right <= delete.left + 1 && b.top >= delete.top - 2 * delete.height - 1 && b.top < delete.bottom
        }.sortedBy { buttons[it].boundsInRoot.left }
        // row holds indices into the node list, and the same matcher queried again gives the same
        // order.
        rule.onAllNodes(hasClickAction() and hasTestTag(""))[row[n]].performClick()
        rule.waitForIdle()
    }

    /** Just above the top stave at the first bar's start. */
    private fun firstBar() = kScore.getLocation(ea(1).copy(staveId = StaveId(1, 1)))!!.let { Offset(it.x.toFloat(), it.y - 10f) }

    @Test
    fun tappingTheTitleOpensTextEditAndItsTextChangesTheTitle() {
        newScore()
        tap(drawn(EventType.TITLE)!!.first)
        rule.waitUntil(3000) { rule.onAllNodes(hasSetTextAction() and hasText("Sonatina")).fetchSemanticsNodes().isNotEmpty() }
        // Changes the title in the text field the title tap opened. The check then waits for the
        // score title and reads it back from a fresh layout.
        rule.onNode(hasSetTextAction() and hasText("Sonatina")).performTextReplacement("Sonata")
        rule.waitUntil(3000) { kScore.score?.title == "Sonata" }
        assertEquals("Sonata", drawn(EventType.TITLE)!!.second.event!!.getParam<String>(EventParam.TEXT))
    }

    /** True while the error dialog shows. */
    private fun error() = rule.onAllNodesWithText("The score could not be changed").fetchSemanticsNodes().isNotEmpty()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun tappingAPartNameOpensInstrumentEditWhereItsLabelAndClefChangeWithNoError() {
        newScore()
        // Part names are switched on so that a part name is drawn for drawn to find.
        rule.runOnUiThread { kScore.setOption(EventParam.OPTION_PART_NAMES_PIECE, true) }
        rule.waitForIdle()
        tap(drawn(EventType.PART)!!.first)
        rule.waitUntil(3000) { rule.onAllNodes(hasSetTextAction() and hasText("Label")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and hasText("Label")).performTextReplacement("Melody")
        rule.waitUntil(3000) { kScore.instrumentsInScore[0].label == "Melody" }
        assertEquals("Melody", drawn(EventType.PART)!!.second.event!!.getParam<String>(EventParam.LABEL))
        // The tag "0ALTO" picks the alto clef. It must set the clef of stave 1 in bar 1 and must
        // not raise the error dialog.
        rule.onNodeWithTag("0ALTO").performClick()
        rule.waitForIdle()
        assertEquals(ClefType.ALTO, kScore.getEvent(EventType.CLEF, ea(1).copy(staveId = StaveId(1, 1)))!!.subType)
        assertFalse(error())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTappedInstrumentChangeOpensOnItsInstrumentAndItsTranspositionPlaysFromItsBar() {
        newScore()
        // Puts eight notes, MIDI 60 to 71 and then 60, in at the marker, ahead of the instrument
        // change in bar 2.
        rule.runOnUiThread { listOf(60, 62, 64, 65, 67, 69, 71, 60).forEach { kScore.addNoteAtMarker(NoteInputDescriptor(it), 1) } }
        val bar2 = kScore.getLocation(ea(2).copy(staveId = StaveId(1, 1), voice = 1))!!.let { Offset(it.x.toFloat(), it.y.toFloat()) }
        insert("instrument", "Instrument", bar2) {
            rule.onNodeWithText("Chromatic Percussion").performClick()
            rule.onNodeWithText("Music Box").performClick()
        }
        // The instrument change made in bar 2 adds no clef there.
        assertNull(kScore.getEvent(EventType.CLEF, ea(2).copy(staveId = StaveId(1, 1))))
        tap(drawn(EventType.PART)!!.first)
        // Tapping the part name must open on the changed instrument, Music Box, rather than on the
        // part's first instrument.
        rule.waitUntil(3000) { rule.onAllNodesWithText("Instrument: Music Box").fetchSemanticsNodes().isNotEmpty() }
        // Three presses of Plus raise the transposition by 3 semitones. That matches the +3 on the
        // notes checked below.
        repeat(3) { rule.onNodeWithTag("Plus").performClick(); rule.waitForIdle() }
        rule.onNodeWithTag("0ALTO").performClick()
        rule.waitForIdle()
        listOf("Music Box", "Box.").forEach { rule.onNode(hasSetTextAction() and hasText(it)).assertExists() }
        assertEquals("Box.", drawn(EventType.PART)!!.second.event!!.getParam<String>(EventParam.ABBREVIATION))
        // Takes track 1 of the performance and keeps note events with velocity above 0, so the
        // zero-velocity note ends are dropped.
        val keys = kScore.score!!.performance(GlobalContext.get().get<InstrumentGetter>()).tracks[1]
            .map { it.event }.filterIsInstance<NoteEvent>().filter { it.velocity > 0 }.map { it.midiVal }
        // The first four notes keep their keys. The rest are 3 higher: 67 becomes 70, 69 becomes
        // 72, 71 becomes 74 and 60 becomes 63. So the transposition starts where the change was
        // put in.
        assertEquals(listOf(60, 62, 64, 65, 70, 72, 74, 63), keys)
        assertFalse(error())
    }

    @Test
    fun aTappedTempoShowsItsOwnBpmAfterAnotherTempoWasTapped() {
        newScore()
        rule.runOnUiThread {
            listOf(2 to 100, 3 to 90).forEach { (bar, bpm) -> kScore.addEvent(EventType.TEMPO, ez(bar), paramMapOf(EventParam.BPM to bpm, EventParam.DURATION to crotchet())) }
        }
        rule.waitForIdle()
        // Tapping 100 and then 90 checks that the second panel shows 90 rather than keeping the
        // value from the first.
        listOf("100", "90").forEach { bpm ->
            tap(drawn(EventType.TEMPO) { it.getParam<Int>(EventParam.BPM).toString() == bpm }!!.first)
            rule.waitUntil(3000) { rule.onAllNodes(hasSetTextAction() and hasText(bpm)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aGlissandoIsDrawnFromItsNoteAndItsEditMakesItStraight() {
        newScore()
        insert("gliss", "Glissando", firstBar())
        val (at, area) = drawn(EventType.GLISSANDO)!!
        // The glissando's x, taken back from the point drawn gives, must equal the x of bar 1's
        // start, where the note is.
        assertEquals(kScore.getLocation(ea(1).copy(staveId = StaveId(1, 1)))!!.x, (at.x - (area.left + area.width) / 2f).toInt())
        tap(at)
        // Choice 1 in the glissando's panel must set its subType to false.
        choose(1)
        assertEquals(false, drawn(EventType.GLISSANDO)!!.second.event!!.subType)
    }

    @Test
    fun theOctaveEditSetsTheValueTheOctaveLineIsDrawnBy() {
        newScore()
        insert("octave", "Octave line", firstBar())
        tap(drawn(EventType.OCTAVE)!!.first)
        // Choice 2 in the octave panel must set the event's subType to 15. The check reads it from
        // the layout, which draws the line from that value.
        choose(2)
        assertEquals(15, drawn(EventType.OCTAVE)!!.second.event!!.subType)
    }

    @Test
    fun theEditPanelOfAnItemAtTheRightStaysOnTheScreen() {
        newScore()
        tap(drawn(EventType.COMPOSER)!!.first)
        rule.waitUntil(3000) { rule.onAllNodes(hasSetTextAction() and hasText("Clementi")).fetchSemanticsNodes().isNotEmpty() }
        val screen = rule.onAllNodes(isRoot()).onFirst().fetchSemanticsNode().boundsInRoot
        val field = rule.onNode(hasSetTextAction() and hasText("Clementi")).fetchSemanticsNode().boundsInRoot
        // The composer field opened from the composer's tap must end at or left of the screen's
        // right edge.
        assertTrue("$field in $screen", field.right <= screen.right)
    }

    @Test
    fun aBraceIsDrawnWithinThePageAndItsEditMakesItABracket() {
        newScore()
        insert("group", "Group staves", firstBar())
        val (at, area) = drawn(EventType.STAVE_JOIN)!!
        // Checks that the brace's point, less half of (width - left), does not fall left of the
        // page.
        assertTrue(at.x - (area.width - area.left) / 2 >= 0)
        tap(at)
        choose(1)
        assertEquals(false, drawn(EventType.STAVE_JOIN)!!.second.event!!.subType)
    }
}
