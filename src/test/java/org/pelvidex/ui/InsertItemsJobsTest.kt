/*
 * Inserts items through the running app and reads the result back from the score, its layout or
 * its performance. Each item is found in the chooser by its help tag, set up in its panel, and
 * then put in by tapping a note's address on the page or pressing the panel's own button. Koin and
 * the activity are set up per test as in EditJobsTest, and kScore is looked up again on each read.
 * settle waits on the GetInsertItem flow before a tap, so the tap uses the value the panel has
 * just set.
 */
package org.pelvidex.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.NoteInputDescriptor
import com.pelvidex.kscore.engine.core.area.factory.DrawableArgs
import com.pelvidex.kscore.engine.core.area.factory.DrawableFactory
import com.pelvidex.kscore.engine.core.area.factory.TextArgs
import com.pelvidex.kscore.sound.NoteEvent
import com.pelvidex.kscore.sound.ProgramEvent
import com.pelvidex.kscore.sound.performance
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FermataType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.PauseType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ea
import org.apache.commons.math3.fraction.Fraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItem
import org.pelvidex.ui.base.BaseApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Insert items on the running app: the chooser, the item's panel, then a tap on the score (or the
 * panel's own button), and the score, its layout or its performance read back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication::class)
class InsertItemsJobsTest {
    @get:Rule(order = 0)
    val koin = AppKoin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private val kScore get() = GlobalContext.get().get<KScore>()

    /** A score made through the new-score wizard, then the chooser's item found by its help tag and opened. */
    private fun openItem(search: String, title: String, newScore: Boolean = true) {
        // The wizard can be skipped when the test has already made its score and added to it.
        if (newScore) rule.makeScoreInWizard()
        rule.onNodeWithTag("PanelLayout").performClick()
        rule.openInsertItem(search, title)
    }

    /** A tap on the first page where the address is drawn. */
    private fun tap(address: EventAddress) {
        val location = kScore.getLocation(address)!!
        // The widest node with an empty content description is taken to be the page. Scaling here
        // is its width over the page width, with no margin taken off.
        val nodes = rule.onAllNodesWithContentDescription("").fetchSemanticsNodes()
        val index = nodes.indices.maxBy { nodes[it].size.width }
        val scale = nodes[index].size.width.toFloat() / kScore.pageWidth
        rule.onAllNodesWithContentDescription("")[index].performTouchInput { click(Offset(location.x * scale, location.y * scale)) }
        // Advances the test clock 1000 ms and waits for idle, so the insert has reached the score
        // before the caller reads it.
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
    }

    /** The i-th icon of the panel's rows of choices, below its title; for -1 the rightmost. */
    private fun choose(title: String, i: Int) {
        val top = rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.bottom
        val nodes = rule.onAllNodesWithContentDescription("").fetchSemanticsNodes()
        // Icons are nodes below the title's bottom edge, narrower than 100 px and without a test
        // tag. Weighting top by 10000 before adding left sorts them row by row, then left to
        // right, as long as left stays below 10000 px.
        val icons = nodes.indices.filter { nodes[it].boundsInRoot.top >= top && nodes[it].size.width < 100 &&
                nodes[it].config.getOrNull(SemanticsProperties.TestTag).isNullOrEmpty() }
            .sortedBy { nodes[it].boundsInRoot.top * 10000 + nodes[it].boundsInRoot.left }
        // An index of -1 picks the rightmost icon among all rows, not the last one in the sort.
        rule.onAllNodesWithContentDescription("")[if (i < 0) icons.maxBy { nodes[it].boundsInRoot.left } else icons[i]].performClick()
        rule.waitForIdle()
    }

    /** Waits until the item being inserted has the param's value, and the panel has it too. */
    private fun settle(param: EventParam, value: Any) {
        // Polls the current insert item's param for up to 5 s. Waiting for idle afterwards lets
        // the panel redraw with the new value.
        rule.waitUntil(5000) { GlobalContext.get().get<GetInsertItem>()().value?.params?.get(param) == value }
        rule.waitForIdle()
    }

    /**
     * Bar bar, at offset into it, on stave 1 of part 1, voice 1.
     */
    private fun note(bar: Int, offset: Fraction = Fraction.ZERO) = ea(bar, offset).copy(staveId = StaveId(1, 1), voice = 1)

    @Test
    fun aChordSymbolMadeUpInItsPanelGoesInAtTheTappedNote() {
        openItem("harmony", "Chord symbols")
        // Each spinner is found by its tag in the unmerged tree, and the click goes to its parent
        // to open it. The choice is then picked by its own tag.
        listOf("Tone C" to "Tone D", "Quality " to "Quality m").forEach { (spinner, choice) ->
            rule.onNodeWithTag(spinner, true).onParent().performClick()
            rule.onNodeWithTag(choice, true).performClick()
        }
        tap(note(2))
        // Exactly one harmony event must exist, placed in bar 2 with tone D and quality "m".
        val chord = kScore.score!!.getEvents(EventType.HARMONY)!!.entries.single()
        assertEquals(2, chord.key.eventAddress.barNum)
        assertEquals(Pitch(NoteLetter.D), chord.value.getParam<Pitch>(EventParam.TONE))
        assertEquals("m", chord.value.getParam<String>(EventParam.QUALITY))
    }

    @Test
    fun barsGoInBeforeTheTappedBarAsManyAsThePanelSays() {
        openItem("bar", "Bars")
        val bars = kScore.score!!.numBars
        rule.onNodeWithTag("Before").performClick()
        // Choosing Before sets AFTER to false, and one Plus moves NUMBER to 2.
        settle(EventParam.AFTER, false)
        rule.onNodeWithTag("Plus").performClick()
        settle(EventParam.NUMBER, 2)
        tap(note(2))
        assertEquals(bars + 2, kScore.score!!.numBars)
        tap(note(1))
        // Each tap adds two bars, before bar 2 and then before bar 1. The time signature must
        // still be a single event, in bar 1.
        assertEquals(bars + 4, kScore.score!!.numBars)
        assertEquals(1, kScore.score!!.getEvents(EventType.TIME_SIGNATURE)!!.keys.single().eventAddress.barNum)
    }

    @Test
    fun aSystemBreakEndsItsLineAndAPageBreakItsPage() {
        openItem("score_break", "Break")
        // The default break put in at bar 1 moves bar 2 onto a lower line but keeps one page.
        tap(note(1))
        assertTrue(kScore.getLocation(note(2))!!.y > kScore.getLocation(note(1))!!.y)
        assertEquals(1, kScore.numPages)
        // Choice 1 is then put in at bar 2. The check is that the score gains a page and bar 3
        // lands on page 2.
        choose("Break", 1)
        tap(note(2))
        assertEquals(2, kScore.numPages)
        assertEquals(2, kScore.getLocation(note(3))!!.page)
    }

    @Test
    fun fermatasAreDrawnAndABreathMarkGoesInAsAPause() {
        openItem("pause", "Pause")
        tap(note(1))
        // The default item puts in a FERMATA of the normal type.
        assertEquals(FermataType.NORMAL, kScore.score!!.getEvents(EventType.FERMATA)!!.values.single().subType)
        assertEquals(1, kScore.numPages)
        choose("Pause", 3)
        tap(note(2))
        // Choice 3 puts in a PAUSE event of the breath type, and the single fermata from before is
        // still there.
        assertEquals(PauseType.BREATH, kScore.score!!.getEvents(EventType.PAUSE)!!.values.single().subType)
        assertEquals(1, kScore.score!!.getEvents(EventType.FERMATA)!!.size)
    }

    @Test
    fun transposingMovesTheNotesAndChordSymbolsBySemitonesOrToAKey() {
        rule.makeScoreInWizard()
        // A tap on the on-screen keyboard must put in a single C. The wait ends once the score
        // holds exactly that pitch.
        rule.onNodeWithTag("Keyboard").performTouchInput { click(Offset(width * 7.5f / 14, height * 0.9f)) }
        rule.waitUntil(5000) { pitches() == listOf(Pitch(NoteLetter.C)) }
        rule.runOnUiThread { kScore.addEvent(EventType.HARMONY, note(1), mapOf(EventParam.TONE to Pitch(NoteLetter.C), EventParam.QUALITY to "m",
            EventParam.ROOT to Pitch(NoteLetter.G))) }
        // Gives the chord's tone and root as letters joined by "/", so "C/G" to begin with.
        fun chord() = kScore.score!!.getEvents(EventType.HARMONY)!!.values.single()
            .let { it.getParam<Pitch>(EventParam.TONE)!!.letterString() + "/" + it.getParam<Pitch>(EventParam.ROOT)!!.letterString() }
        openItem("transpose_by", "Transpose by steps", false)
        (1..2).forEach {
            rule.onNodeWithTag("Plus").performClick()
            settle(EventParam.AMOUNT, it)
        }
        rule.onNodeWithTag("GoButton").performClick()
        assertEquals(listOf(Pitch(NoteLetter.D)), pitches())
        assertEquals("D/A", chord())
        // Back leaves the transpose-by panel. The next item is then opened straight from the
        // chooser.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.openInsertItem("transpose_to", "Transpose to key")
        // Choice 4 sets SHARPS to -3, and the rightmost icon applies the transposition. The note
        // must become F, the chord F/C, and the single key signature -3.
        choose("Transpose to key", 4)
        settle(EventParam.SHARPS, -3)
        choose("Transpose to key", -1)
        assertEquals(listOf(Pitch(NoteLetter.F)), pitches())
        assertEquals("F/C", chord())
        assertEquals(-3, kScore.score!!.getEvents(EventType.KEY_SIGNATURE)!!.values.single().getInt(EventParam.SHARPS))
    }

    @Test
    fun anInstrumentChangePlaysAndShowsItsNameFromItsBarWithItsTransposition() {
        val getter = GlobalContext.get().get<InstrumentGetter>()
        val group = getter.getInstrumentGroups().first()
        rule.makeScoreInWizard()
        rule.runOnUiThread {
            // Sets the part's AMOUNT to -2 at stave 0, then puts a written 60 at the start of bars
            // 1 and 2.
            kScore.setParam(EventType.PART, EventParam.AMOUNT, -2, eZero().copy(staveId = StaveId(1, 0)))
            listOf(1, 2).forEach { kScore.setMarker(kScore.getLocation(note(it))!!); kScore.addNoteAtMarker(NoteInputDescriptor(60), 1) }
        }
        openItem("instrument", "Instrument", false)
        rule.onNodeWithText(group.name).performClick()
        rule.onNodeWithText(group.instruments[1].name).performClick()
        tap(note(2))
        val texts = mutableListOf<String>()
        val factory = kScore.drawableFactory!!
        // Wraps the factory so that every text drawn after this swap is also collected in texts.
        // The later layout is what must show the new instrument's name.
        kScore.drawableFactory = object : DrawableFactory by factory {
            override fun getDrawableArea(args: DrawableArgs) = factory.getDrawableArea(args).also { if (args is TextArgs) texts += args.text }
        }
        assertEquals(1, kScore.numPages)
        assertTrue(group.instruments[1].name in texts)
        val track = kScore.score!!.performance(getter).tracks[1]
        val programs = track.filter { it.event is ProgramEvent }
        assertEquals(group.instruments[1].name, (programs.last().event as ProgramEvent).instrument.name)
        // The last program event must name the new instrument and come after tick 0, that is, from
        // bar 2 rather than from the start.
        assertTrue(programs.last().tick > 0)
        val keys = track.map { it.event }.filterIsInstance<NoteEvent>().filter { it.velocity > 0 }
        // With AMOUNT -2, bar 1's written 60 sounds as 58. After the change, bar 2's sounds as 60.
        assertEquals(listOf(58, 60), keys.map { it.midiVal })
    }

    /**
     * Pitches of every note event, in the order the score's event map gives them.
     */
    private fun pitches() = kScore.score!!.getEvents(EventType.NOTE)!!.values.map { it.getParam<Pitch>(EventParam.PITCH) }
}
