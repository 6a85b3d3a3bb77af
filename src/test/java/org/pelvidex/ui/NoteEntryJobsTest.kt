/*
 * Robolectric tests that make a score in the wizard, titled Etude, then enter and edit notes
 * through the note-input panel, the utility row and touches on Page 1, checking pitches and
 * durations in KScore. The keyboard is tapped at fixed fractions of its node, taken as fourteen
 * white keys across. Note heads are found by turning a score location into pixels on Page 1 with
 * offsets in BLOCK_HEIGHT. Waits on NoteInputState make sure a panel choice has taken effect
 * before the next tap.
 */
package org.pelvidex.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.core.layout.Layout
import com.pelvidex.kscore.engine.core.representation.BLOCK_HEIGHT
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.GraceType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pelvidex.ascore2.features.input.usecases.NoteInputState
import org.pelvidex.ui.base.BaseApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Note entry on the running app: the note-input panel, the utility row and gestures on the score. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class NoteEntryJobsTest {
    @get:Rule(order = 0)
    val koin = AppKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val kScore get() = GlobalContext.get().get<KScore>()

    /** Makes a score through the wizard; [instruments] acts on its last page. */
    private fun makeScore(instruments: () -> Unit = {}) =
        rule.makeScoreInWizard({ rule.onAllNodesWithText("").onFirst().performTextInput("Etude") }, instruments)

    /** The pitches of the notes (grace notes apart), in score order. */
    private fun pitches() = kScore.score!!.getEvents(EventType.NOTE)!!.filterKeys { it.eventAddress.graceOffset == null }
        .values.map { it.getParam<Pitch>(EventParam.PITCH) }

    /** Taps the black key above middle C of the compact window's two octaves. */
    private fun tapCSharp() {
        // 8/14 of the width is the edge between the 8th and 9th white keys, C4 and D4, and 30% of
        // the height lies within the black keys.
        rule.onNodeWithTag("Keyboard").performTouchInput { click(Offset(width * 8f / 14, height * 0.3f)) }
        rule.waitForIdle()
    }

    /** Taps the white key B4, the highest of the compact window's two octaves: on the stave's middle line. */
    private fun tapB() {
        // 13.5/14 is the middle of the 14th white key; 90% of the height lies below the black
        // keys.
        rule.onNodeWithTag("Keyboard").performTouchInput { click(Offset(width * 13.5f / 14, height * 0.9f)) }
        rule.waitForIdle()
    }

    /** How many pixels of page 1's node a unit of the page takes. */
    private fun scale() = rule.onNodeWithTag("Page 1").fetchSemanticsNode().size.width.toFloat() / kScore.pageWidth

    /** Where on page 1's node the head of a note on the middle line at the address is drawn. */
    private fun headOf(address: EventAddress): Offset {
        val scale = scale()
        val at = kScore.getLocation(address)!!
        // Half a block right and two blocks down from the location, for a head on the middle line.
        return Offset((at.x + BLOCK_HEIGHT / 2) * scale, (at.y + BLOCK_HEIGHT * 2) * scale)
    }

    /**
     * Beat n sits at offset (n − 1)/4 in bar 1, e.g. beat 3 at 2/4, on voice 1 of the first stave.
     */
    private fun beat(n: Int) = ea(1, Fraction(n - 1, 4)).copy(staveId = StaveId(1, 1), voice = 1)

    @Test
    fun theAccidentalChosenSpellsTheNoteEntered() {
        makeScore()
        listOf(Accidental.SHARP, Accidental.FLAT).forEach { accidental ->
            rule.onNodeWithTag("Accidental").performClick()
            rule.onNodeWithTag("Accidental $accidental").performClick()
            // The choice reaches NoteInputState asynchronously; the wait makes sure the next tap
            // is spelt with it.
            rule.waitUntil(3000) { GlobalContext.get().get<NoteInputState>()().value.accidental == accidental }
            tapCSharp()
        }
        // The same key gives C sharp 4 under SHARP and D flat 4 under FLAT.
        assertEquals(listOf(Pitch(NoteLetter.C, Accidental.SHARP, 4), Pitch(NoteLetter.D, Accidental.FLAT, 4)), pitches())
    }

    @Test
    fun graceNotesAndGraceRestsKeepTheirKindAndAGraceRestIsDrawnToTap() {
        makeScore()
        rule.onNodeWithTag("grace").performClick()
        // The first click of grace gives ACCIACCATURA, the second APPOGGIATURA.
        rule.waitUntil(3000) { GlobalContext.get().get<NoteInputState>()().value.graceType == GraceType.ACCIACCATURA }
        tapCSharp()
        rule.onNodeWithTag("grace").performClick()
        rule.waitUntil(3000) { GlobalContext.get().get<NoteInputState>()().value.graceType == GraceType.APPOGGIATURA }
        // Rest under APPOGGIATURA enters a grace rest.
        rule.onNodeWithTag("Rest").performClick()
        rule.waitForIdle()
        val graces = kScore.score!!.getEvents(EventType.DURATION)!!.filterKeys { it.eventAddress.graceOffset != null }.values
        assertEquals(listOf(DurationType.CHORD to GraceType.ACCIACCATURA, DurationType.REST to GraceType.APPOGGIATURA),
            graces.map { it.subType to it.getParam<GraceType>(EventParam.GRACE_TYPE) })
        val rest = kScore.score!!.getEvents(EventType.DURATION)!!.entries
            .single { it.key.eventAddress.graceOffset != null && it.value.subType == DurationType.REST }
        val layout = Layout(kScore.score!!, kScore.drawableFactory!!, kScore.pageWidth)
        var drawn: Location? = null
        layout.pages[0].area.walk { area, at, address ->
            if (address == rest.key.eventAddress && area.event == rest.value)
                // Centre of the rest's area on the page, in page units.
                drawn = Location(1, at.x + (area.left + area.width) / 2, at.y + (area.top + area.height) / 2)
        }
        // A tap at that centre must find the rest among the items there, so it can be selected.
        assertTrue(rest.value in layout.itemsAt(drawn!!).map { it.event })
    }

    @Test
    fun inDeleteModeATappedNoteIsDeleted() {
        makeScore()
        repeat(2) { tapB() }
        // A long press on Delete enters delete mode.
        rule.onNodeWithTag("Delete").performTouchInput { longClick() }
        rule.waitForIdle()
        rule.onNodeWithTag("Page 1").performTouchInput { click(headOf(beat(1))) }
        // a tap counts once the time for a double tap has passed
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        // The deleted note leaves a rest at beat 1, and only the second B4 remains.
        assertEquals(DurationType.REST, kScore.getEvent(EventType.DURATION, beat(1))?.subType)
        assertEquals(listOf(Pitch(NoteLetter.B, Accidental.NATURAL, 4)), pitches())
    }

    @Test
    fun aPercussionPartShowsThePadsWhoseNotesGoIn() {
        makeScore {
            rule.onNodeWithTag("delete0").performClick()
            // The scrollable list holding a + is the instrument group list; each entry is scrolled
            // into view before it is clicked.
            val groups = rule.onNode(hasScrollAction() and hasAnyDescendant(hasText("+")))
            groups.performScrollToNode(hasText("Percussion"))
            rule.onNodeWithText("Percussion").performClick()
            groups.performScrollToNode(hasText("Drum Kit"))
            rule.onNodeWithText("Drum Kit").performClick()
        }
        rule.waitUntil(3000) { rule.onAllNodesWithTag("PercussionInputPanel").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("AS").performClick()
        rule.waitForIdle()
        // The pad labelled AS enters a single note of MIDI value 38.
        assertEquals(listOf(38), pitches().map { it?.midiVal })
    }

    @Test
    fun aLongPressOnANoteAndAVerticalDragMoveItUnderTheMagnifier() {
        makeScore()
        tapB()
        val head = headOf(beat(1))
        // Half a block in pixels, the distance taken here as one step on the stave.
        val step = BLOCK_HEIGHT / 2 * scale()
        rule.onNodeWithTag("Page 1").performTouchInput {
            down(head)
            // Holds 100 ms past the long-press timeout before moving, so the touch counts as a
            // long press.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            // Five moves of half a step make 2.5 steps up; the note is expected at D5, two steps
            // above B4.
            repeat(5) { moveBy(Offset(0f, -step / 2)) }
        }
        rule.waitUntil(3000) { rule.onAllNodesWithTag("NoteZoom").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf(Pitch(NoteLetter.D, Accidental.NATURAL, 5)), pitches())
        // Three more half steps make 4 steps in all, and four steps above B4 is F5; lifting the
        // finger closes the magnifier.
        rule.onNodeWithTag("Page 1").performTouchInput { repeat(3) { moveBy(Offset(0f, -step / 2)) }; up() }
        rule.waitUntil(3000) { rule.onAllNodesWithTag("NoteZoom").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf(Pitch(NoteLetter.F, Accidental.NATURAL, 5)), pitches())
    }
}
