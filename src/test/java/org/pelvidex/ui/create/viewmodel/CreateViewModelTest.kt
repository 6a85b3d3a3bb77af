/*
 * Checks two ways of putting a new score into a KScore, both over CreateScoreVanilla: the wizard's
 * CreateViewModel and the quick CreateDefaultScoreImpl. The wizard test sets every choice through
 * the view model, calls create, and then reads the title, page width, composer, staves, clefs,
 * key, tempo, time signatures and instruments back from the score; it also checks that the wizard
 * is reset. The quick test checks the piano default and that the font update finds a score already
 * in place.
 */
package org.pelvidex.ui.create.viewmodel

import android.app.Application
import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.InstrumentGroup
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.defaultInstrument
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.MetaType
import com.pelvidex.kscore.engine.types.ez
import kotlinx.coroutines.runBlocking
import com.pelvidex.kscore.engine.types.PageSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.score.CreateDefaultScoreImpl
import org.pelvidex.ascore2.features.score.CreateScoreVanilla
import org.pelvidex.ascore2.features.settings.usecases.UpdateFontOptions
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateViewModelTest {
    private val kScore = KScore()
    private val violin = Instrument("Violin", "Violin", "Vln.", "Strings", 0, listOf(ClefType.TREBLE), 40)

    @Test
    fun theWizardsChoicesMakeTheScoreKScoreHolds() {
        // The available instruments are stubbed with one Strings group holding the violin, whose
        // single treble clef gives it one stave.
        val viewModel = CreateViewModel(CreateScoreVanilla(kScore), object : GetAvailableInstruments {
            override fun invoke() = listOf(InstrumentGroup("Strings", listOf(violin)))
        })
        runBlocking { viewModel.init() }
        viewModel.apply {
            setTitle("Air")
            setComposer("Bach")
            setKeySignature(2)
            setTimeSignature(TimeSignature(3, 4))
            setTempo(Tempo(minim(), 60))
            setUpbeatEnabled(true)
            setUpbeatBar(TimeSignature(1, 4))
            setNumBars(4)
            setPageSize(PageSize.A3)
            setInstruments(listOf(defaultInstrument(), violin))
            create()
        }
        val score = kScore.score!!
        assertEquals("Air", score.title)
        // The expected value is 2000 * 297 / 210, which integer division makes 2828; 297 mm is the
        // short side of A3 and 210 mm that of A4.
        assertEquals(2000 * 297 / 210, kScore.pageWidth)
        assertEquals("Bach", score.getEvent(EventType.COMPOSER, ez(0))?.getParam<String>(EventParam.TEXT))
        // The default instrument gives two staves and the violin one, so the clefs read in part
        // order are treble, bass, treble; single() requires each stave to hold exactly one event.
        assertEquals(listOf(2, 1), score.parts.map { it.staves.size })
        assertEquals(listOf(ClefType.TREBLE, ClefType.BASS, ClefType.TREBLE), score.parts.flatMap { part ->
            part.staves.map { it.eventMap.events.values.single().getParam<ClefType>(EventParam.TYPE) }
        })
        assertEquals(4, score.numBars)
        // The key and the tempo are read at bar 1; a minim at 60 is stored with BPM 60.
        assertEquals(2, score.getEvent(EventType.KEY_SIGNATURE, ez(1))?.getParam<Int>(EventParam.SHARPS))
        assertEquals(60, score.getEvent(EventType.TEMPO, ez(1))?.getParam<Int>(EventParam.BPM))
        // With the upbeat on, bar 1 takes the 1/4 upbeat and the chosen 3/4 starts at bar 2.
        assertEquals(listOf(TimeSignature(1, 4), TimeSignature(3, 4)), listOf(score.getTimeSignature(ez(1)), score.getTimeSignature(ez(2))))
        assertEquals(listOf("Piano", "Violin"), kScore.instrumentsInScore.map { it.name })
        // The wizard starts afresh for the next score.
        assertEquals("", viewModel.state.value!!.newScoreDescriptor.meta.getSection(MetaType.TITLE).text)
    }

    @Test
    fun aQuickScoreIsThePianoDefaultWithTheUsersFonts() {
        var fontsApplied = false
        // The font stub records whether a score exists when it is called, so a true result means
        // the fonts were applied after the score was set.
        CreateDefaultScoreImpl(CreateScoreVanilla(kScore), object : UpdateFontOptions {
            override fun invoke() { fontsApplied = kScore.score != null }
        })()
        val score = kScore.score!!
        assertEquals(listOf("Piano"), kScore.instrumentsInScore.map { it.name })
        // The quick score has 32 bars in common time and no hidden time signature event at bar 1.
        assertEquals(listOf(32, TimeSignature.common()), listOf(score.numBars, score.getTimeSignature(ez(1))))
        assertEquals(null, score.getEvent(EventType.HIDDEN_TIME_SIGNATURE, ez(1)))
        assertEquals(true, fontsApplied)
    }
}
