/*
 * Checks LayoutOptionViewModel against the option store of an eight-bar score. The first option is
 * bars per line and the rest are on/off options, each written through SetOptionImpl and read back
 * from kScore.
 */
package org.pelvidex.ui.layout.viewmodel

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.dsl.score
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.NoteLetter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.pelvidex.ascore2.features.settings.usecases.GetOptionImpl
import org.pelvidex.ascore2.features.settings.usecases.SetOptionImpl

class LayoutOptionViewModelTest {
    private val kScore = KScore().apply {
        setScore(score { part { stave { repeat(8) { bar { voiceMap { repeat(4) { note(NoteLetter.C) } } } } } } }) { _, _, _ -> false }
    }
    private val viewModel = LayoutOptionViewModel(GetOptionImpl(kScore), SetOptionImpl(kScore))

    /**
     * Pairs the bars-per-line option's value with numFixedBars, the count held while fixed bars
     * are off.
     */
    private fun barsPerLine() = viewModel.state.value!!.options.first().value to viewModel.state.value!!.numFixedBars

    @Test
    fun fixedBarsPerLineAreSetInTheScoreAndTheNumberIsKeptWhileTheyAreOff() {
        runBlocking { viewModel.init() }
        // Off (0) at first, with 4 held as the count.
        assertEquals(0 to 4, barsPerLine())
        viewModel.setNumBars(3)
        assertEquals(3, kScore.getOption<Int?>(EventParam.OPTION_BARS_PER_LINE))
        assertEquals(3 to 3, barsPerLine())
        viewModel.setNumBars(0)
        assertEquals(0, kScore.getOption<Int?>(EventParam.OPTION_BARS_PER_LINE))
        // Setting 0 turns the option off in the score but leaves the held count at 3.
        assertEquals(0 to 3, barsPerLine())
    }

    @Test
    fun onOffOptionsAreListedWithTheirDefaultsAndToggledInTheScore() {
        runBlocking { viewModel.init() }
        // Local helper over every option after the first; associate keeps the last value should a
        // param repeat.
        fun values() = viewModel.state.value!!.options.drop(1).associate { it.param to it.value }
        val defaults = mapOf(EventParam.OPTION_HIDE_EMPTY_STAVES to false, EventParam.OPTION_PART_NAMES_PIECE to false, EventParam.OPTION_PART_NAMES_STAVE to false,
            EventParam.OPTION_HARMONY to true, EventParam.OPTION_SHUFFLE_RHYTHM to false)
        assertEquals(defaults, values())
        defaults.keys.forEach { viewModel.toggleOption(it) }
        assertEquals(defaults.mapValues { !it.value }, values())
        // The shuffle toggle shows through the score's isShuffleRhythm as well as its option.
        assertEquals(false to true, kScore.getOption<Boolean>(EventParam.OPTION_HARMONY) to kScore.isShuffleRhythm)
    }
}
