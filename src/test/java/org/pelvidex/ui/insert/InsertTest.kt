/*
 * Drives the insert feature end to end on a real two-bar score. View models and use cases are
 * built over one KScore and one UiStateRepository and used as the panels would use them, and each
 * test then checks the score itself. Choosing an item in InsertChooseViewModel sets the panel
 * layout and the insert item in uiState. A row or item view model then adjusts the item's
 * parameters, and HandleTapImpl, given a location from kScore.getLocation, commits the event. Koin
 * singletons bound over the same uiState and kScore let anything that resolves its use cases from
 * Koin share that state, and Dispatchers.Main is an unconfined test dispatcher so main-dispatched
 * work runs at once.
 */
package org.pelvidex.ui.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.NoteInputDescriptor
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.core.layout.RecordingFactory
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.DynamicType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.PageSize
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.apache.commons.math3.fraction.Fraction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.pelvidex.ascore2.features.clipboard.usecases.SelectionUpdateImpl
import org.pelvidex.ascore2.features.gesture.HandleTapImpl
import org.pelvidex.ascore2.features.harmony.GetHarmoniesForKeyImpl
import org.pelvidex.ascore2.features.input.usecases.MoveMarkerImpl
import org.pelvidex.ascore2.features.insert.GetLyricAtMarkerImpl
import org.pelvidex.ascore2.features.insert.GetMarkerImpl
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarkerImpl
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts
import org.pelvidex.ascore2.features.insert.InsertEventAtMarkerImpl
import org.pelvidex.ascore2.features.insert.RemoveBarSplitImpl
import org.pelvidex.ascore2.features.insert.SplitBarImpl
import org.pelvidex.ascore2.features.input.usecases.GetSelectedAreaImpl
import org.pelvidex.ascore2.features.page.GetPageMinMaxImpl
import org.pelvidex.ascore2.features.page.GetPageWidthImpl
import org.pelvidex.ascore2.features.page.SetPageWidthImpl
import org.pelvidex.ascore2.features.page.SetPageWidthPresetImpl
import org.pelvidex.ascore2.features.score.ScoreUpdate
import org.pelvidex.ascore2.features.settings.usecases.GetOptionImpl
import org.pelvidex.ascore2.features.settings.usecases.SetOptionImpl
import org.pelvidex.ascore2.features.score.ScoreUpdateImpl
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKeyImpl
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItem
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItemImpl
import org.pelvidex.ascore2.features.ui.usecases.GetPanelLayoutImpl
import org.pelvidex.ascore2.features.ui.usecases.InsertItemMenu
import org.pelvidex.ascore2.features.ui.usecases.InsertItemMenuImpl
import org.pelvidex.ascore2.features.ui.usecases.SelectInsertItemImpl
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKeyImpl
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertEvent
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertEventImpl
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertParams
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertParamsImpl
import org.pelvidex.ui.insert.choose.viewmodel.GroupSize
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseViewModel
import org.pelvidex.ui.insert.choose.viewmodel.insertItems
import org.pelvidex.ui.insert.items.harmony.viewmodel.HarmonyInsertViewModel
import org.pelvidex.ui.insert.items.lyric.viewmodel.LyricInsertSideEffect
import org.pelvidex.ui.insert.items.lyric.viewmodel.LyricInsertViewModel
import org.pelvidex.ui.insert.items.pagemargins.viewmodel.PageMarginsViewModel
import org.pelvidex.ui.insert.items.pagesize.viewmodel.PageSizeViewModel
import org.pelvidex.ui.insert.row.viewmodel.RowInsertViewModel
import org.pelvidex.ui.util.dynamicIds

@OptIn(ExperimentalCoroutinesApi::class)
class InsertTest {
    /**
     * Two bars of four G notes on a single stave; bar 2 is where the tapping tests aim, so every
     * tap lands on notes that exist.
     */
    private val kScore = KScore().apply {
        drawableFactory = RecordingFactory()
        setScore(score { part { stave { repeat(2) { bar { voiceMap { repeat(4) { note(NoteLetter.G) } } } } } } }) { _, _, _ -> false }
    }
    /**
     * One UI state shared by every use case and view model here, so a choice made through one is
     * seen by the rest.
     */
    private val uiState = UiStateRepository(SelectionUpdateImpl(kScore), GetSelectedAreaImpl(kScore), kScore)
    /**
     * Flow of the shown panel layout, awaited after chooser and back actions to see which panel is
     * up.
     */
    private val panel = GetPanelLayoutImpl(kScore, uiState)

    init {
        // Set before any view model is built so that coroutines launched on Dispatchers.Main run
        // eagerly in the calling thread instead of needing an Android main looper.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // JUnit builds a fresh instance for each test, so this runs before every test; tearDown
        // must stop Koin again or the next startKoin throws because a context is already started.
        startKoin {
            modules(module {
                // Each binding is a single over this instance's uiState or kScore, so code
                // resolving these interfaces from Koin acts on the same state the assertions read.
                single<GetInsertItem> { GetInsertItemImpl(uiState) }
                single<UpdateInsertParams> { UpdateInsertParamsImpl(uiState) }
                single<UpdateInsertEvent> { UpdateInsertEventImpl(uiState) }
                single<GetHelpKey> { GetHelpKeyImpl(uiState) }
                single<SetHelpKey> { SetHelpKeyImpl(uiState) }
                single<InsertItemMenu> { InsertItemMenuImpl(uiState) }
                single<ScoreUpdate> { ScoreUpdateImpl(kScore) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    /**
     * Blocks until the flow emits a value passing test and returns it; if none comes within 2000
     * ms withTimeout throws and the test fails, and if the flow completes first, first throws
     * NoSuchElementException.
     */
    private fun <T> await(flow: Flow<T>, test: (T) -> Boolean) = runBlocking { withTimeout(2000) { flow.first(test) } }

    @Test
    fun anItemChosenSetUpAndTappedGoesIntoTheScoreAndBackReturnsToTheChooser() {
        val chooser = InsertChooseViewModel(SelectInsertItemImpl(uiState))
        runBlocking { chooser.init() }
        chooser.select(chooser.state.value!!.searchItems.first { it.layoutID == LayoutID.DYNAMIC })
        // Both the panel layout and the current insert item must switch to DYNAMIC before the row
        // view model is used.
        await(panel()) { it == LayoutID.DYNAMIC }
        await(GetInsertItemImpl(uiState)()) { it?.layoutID == LayoutID.DYNAMIC }

        // selected is an index into dynamicIds, whose pairs carry the DynamicType as second, so
        // expected indexes are looked up rather than hard-coded.
        val row = RowInsertViewModel(dynamicIds)
        runBlocking { row.reset() }
        // After reset the selection starts on FORTE.
        assertEquals(dynamicIds.indexOfFirst { it.second == DynamicType.FORTE }, row.state.value!!.selected)
        row.setParam(EventParam.TYPE, DynamicType.PIANO)
        assertEquals(dynamicIds.indexOfFirst { it.second == DynamicType.PIANO }, row.state.value!!.selected)
        // setParam moves selected at once, but the new type reaching the insert item comes through
        // a flow, so it is awaited rather than read.
        await(row.insertState) { it.insertItem?.getParam<DynamicType>(EventParam.TYPE) == DynamicType.PIANO }

        // The address for bar 2 at Fraction(1, 4) on StaveId(1, 1) is turned by getLocation into
        // the page and coordinates a real tap would give; the !! fails the test if it has no
        // location.
        val location = kScore.getLocation(ea(2, Fraction(1, 4)).copy(staveId = StaveId(1, 1)))!!
        HandleTapImpl(uiState, kScore)(location.page, location.x, location.y)
        // any rather than an exact count: the only check is that a PIANO dynamic now exists among
        // the score's events.
        assertTrue(kScore.score!!.events.values.any { it.eventType == EventType.DYNAMIC && it.subType == DynamicType.PIANO })

        // The help key lands in uiState, where a fresh GetHelpKeyImpl reads it straight from value
        // without awaiting.
        row.toggleHelp()
        assertEquals("dynamic", GetHelpKeyImpl(uiState)().value)
        // back returns the panel to INSERT_CHOOSE, awaited because the layout arrives through the
        // panel flow.
        row.back()
        await(panel()) { it == LayoutID.INSERT_CHOOSE }

        // Choosing DYNAMIC again must bring the type back to FORTE, so the PIANO set earlier does
        // not carry over; row.reset then puts the selection on FORTE too.
        chooser.select(chooser.state.value!!.searchItems.first { it.layoutID == LayoutID.DYNAMIC })
        await(row.insertState) { it.insertItem?.getParam<DynamicType>(EventParam.TYPE) == DynamicType.FORTE }
        runBlocking { row.reset() }
        assertEquals(dynamicIds.indexOfFirst { it.second == DynamicType.FORTE }, row.state.value!!.selected)
    }

    @Test
    fun theChooserPagesThroughEveryItemAndEachHasAHelpPage() {
        val chooser = InsertChooseViewModel(SelectInsertItemImpl(uiState))
        runBlocking { chooser.init() }
        chooser.setGroupSize(GroupSize.COMPACT)
        // Ceiling division: with 30 items, (30 + 11) / 12 = 3 pages, the last holding 6.
        val pages = (insertItems.size + 11) / 12
        // also reads a page's items before nextPage advances, so pages are gathered in order;
        // after the last nextPage the view is back on the first page, which the next two
        // assertions check.
        val shown = (1..pages).flatMap { chooser.state.value!!.items.also { chooser.nextPage() } }
        assertEquals(insertItems, shown)
        assertEquals(insertItems.take(12), chooser.state.value!!.items)
        assertTrue(chooser.state.value!!.showNext)
        // The number of distinct layout IDs among the items is tied to the size of LayoutID, so a
        // new enum entry or a new item's ID fails here until both sides agree.
        assertEquals(LayoutID.entries.size - 23, insertItems.map { it.layoutID }.toSet().size)
        // The path is relative to the working directory the tests run in; helpTag is the assertion
        // message, so a failure names the item lacking its page.
        insertItems.forEach { assertTrue(it.helpTag, File("src/main/assets/manual/en/${it.helpTag}.html").exists()) }
    }

    @Test
    fun aChordGoesInAtTheMarkerWhichMovesOnAndIsOfferedAgainAsRecent() {
        val harmony = HarmonyInsertViewModel(
            MoveMarkerImpl(kScore), GetHarmoniesForKeyImpl(kScore), InsertEventAtMarkerImpl(kScore),
            SplitBarImpl(kScore), RemoveBarSplitImpl(kScore), GetMarkerImpl(kScore)
        )
        runBlocking { harmony.reset() }
        // The marker before inserting; the chord must land at its bar and offset.
        val marker = kScore.getMarker()!!
        // common[1] is the second chord offered, so the list must hold at least two.
        val chord = harmony.state.value!!.common[1]
        harmony.insert(chord)
        // single fails if the insert made no harmony event or more than one.
        val inserted = kScore.score!!.events.entries.single { it.key.eventType == EventType.HARMONY }
        assertEquals(chord.tone, inserted.value.getParam<Any>(EventParam.TONE))
        assertEquals(marker.barNum to marker.offset, inserted.key.eventAddress.barNum to inserted.key.eventAddress.offset)
        // Inserting moves the marker on past the chord's position.
        assertTrue(kScore.getMarker()!!.offset > marker.offset)
        // The chord just used becomes the only recent one.
        assertEquals(listOf(chord), harmony.state.value!!.recent)
    }

    @Test
    fun lyricsAreTypedSyllableBySyllableAndTheLyricAtTheMarkerIsOfferedToEdit() {
        val lyric = LyricInsertViewModel(
            MoveMarkerImpl(kScore), InsertLyricAtMarkerImpl(kScore, object : GetAssignedFonts {
                override fun invoke() = mapOf<TextType, String>()
            }, uiState), GetLyricAtMarkerImpl(kScore, uiState), GetMarkerImpl(kScore)
        )
        val texts = mutableListOf<String>()
        // Collects side effects eagerly on an unconfined scope, started before reset so none are
        // missed; any effect other than UpdateText would throw in the collector.
        CoroutineScope(Dispatchers.Unconfined).launch {
            lyric.sideEffects.collect { texts += (it as LyricInsertSideEffect.UpdateText).text }
        }
        runBlocking { lyric.reset() }
        val first = kScore.getMarker()!!
        lyric.insertLyric("la")
        lyric.nextSyllable()
        assertTrue(kScore.getMarker()!!.offset > first.offset)
        lyric.markerLeft()
        // Three UpdateText effects arrive across reset, nextSyllable and markerLeft; the last
        // carries "la", the lyric found again at the first note.
        assertEquals(listOf("", "", "la"), texts)
        // The lyric is stored as number 1 in voice 1 at the first marker position.
        assertEquals("la", kScore.getEvent(EventType.LYRIC, first.copy(voice = 1, number = 1))?.getParam<String>(EventParam.TEXT))
        // with voice 2 selected, its lyric goes into voice 2, where it is read back
        kScore.addNoteAtMarker(NoteInputDescriptor(67), 2)
        uiState.setVoice(2)
        lyric.insertLyric("lo")
        lyric.nextSyllable()
        lyric.markerLeft()
        assertEquals("lo", texts.last())
        // Writing the voice 2 lyric leaves voice 1's lyric untouched.
        assertEquals("la", kScore.getEvent(EventType.LYRIC, first.copy(voice = 1, number = 1))?.getParam<String>(EventParam.TEXT))
    }

    @Test
    fun thePageWidthIsSetAsANumberOrAPaperSizeWithinItsBounds() {
        val pageSize = PageSizeViewModel(GetPageWidthImpl(kScore), GetPageMinMaxImpl(kScore), SetPageWidthImpl(kScore), SetPageWidthPresetImpl(kScore))
        runBlocking { pageSize.reset() }
        pageSize.setPageSize(3000)
        assertEquals(3000, kScore.pageWidth)
        // 20000 is above the maximum, so it is stored as 10000 and the state shows the same
        // clamped value.
        pageSize.setPageSize(20000)
        assertEquals(10000, kScore.pageWidth)
        assertEquals(10000, pageSize.state.value!!.currentSize)
        pageSize.setPreset(PageSize.A5)
        // Integer arithmetic: 2000 * 148 = 296000, and 296000 / 210 = 1409, dropping the
        // remainder.
        assertEquals(2000 * 148 / 210, kScore.pageWidth)
    }

    @Test
    fun theMarginsAreOptionsTheLinesFitBetween() {
        val margins = PageMarginsViewModel(GetOptionImpl(kScore), SetOptionImpl(kScore))
        runBlocking { margins.reset() }
        // A lambda so each call re-reads the layout; it returns the x of bar 2 on the first stave,
        // which moves right as the left margin widens.
        val width = { kScore.getLocation(ea(2).copy(staveId = StaveId(1, 1)))!!.x }
        val before = width()
        margins.setMargin(EventParam.OPTION_LEFT_MARGIN, 300)
        assertEquals(300, margins.state.value!!.left.current)
        assertTrue(width() > before)
        // clear must bring the layout back to exactly the starting x.
        margins.clear()
        assertEquals(before, width())
        // a tap on the score while a settings panel shows inserts nothing
        SelectInsertItemImpl(uiState)(insertItems.first { it.layoutID == LayoutID.MARGIN })
        // The score before the tap; equality afterwards shows the tap added nothing.
        val score = kScore.score
        val location = kScore.getLocation(ea(2).copy(staveId = StaveId(1, 1)))!!
        HandleTapImpl(uiState, kScore)(location.page, location.x, location.y)
        assertEquals(score, kScore.score)
    }

    @Test
    fun aTupletTappedOnANoteFitsItAndTheNextTwoInTheTimeOfTwo() {
        val chooser = InsertChooseViewModel(SelectInsertItemImpl(uiState))
        runBlocking { chooser.init() }
        chooser.select(chooser.state.value!!.searchItems.first { it.layoutID == LayoutID.TUPLET })
        await(GetInsertItemImpl(uiState)()) { it?.layoutID == LayoutID.TUPLET }
        val location = kScore.getLocation(ea(2).copy(staveId = StaveId(1, 1)))!!
        HandleTapImpl(uiState, kScore)(location.page, location.x, location.y)
        // Only bar 2's duration events are taken; bar 1 keeps its quarters.
        val durations = kScore.score!!.events.filterKeys { it.eventType == EventType.DURATION && it.eventAddress.barNum == 2 }
        assertEquals(listOf(Fraction(1, 6), Fraction(1, 6), Fraction(1, 6), Fraction(1, 4), Fraction(1, 4)),
            durations.values.map { it.getParam<Fraction>(EventParam.DURATION) })
        // single requires exactly one tuplet event, and its numerator of 3 counts the notes in the
        // group.
        assertEquals(3, kScore.score!!.events.entries.single { it.key.eventType == EventType.TUPLET }.value.getInt(EventParam.NUMERATOR))
    }
}
