/*
 * Keeps the layout options dialog in step with the score options. Every change writes one option
 * and then rebuilds the whole model with read, so the list always reflects the store. The only
 * value carried from one model to the next is numFixedBars. It remembers the last positive bars
 * per line, so that switching fixed bars back on offers that number again.
 */
package org.pelvidex.ui.layout.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ascore2.features.settings.usecases.GetOption
import org.pelvidex.ascore2.features.settings.usecases.SetOption
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.R
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.layout.model.LayoutOption
import org.pelvidex.ui.layout.model.LayoutOptionModel

/**
 * The score's layout options. The engine's options are the params it reads from the score; of
 * those the dialog offers the bars per line and the on/off options.
 */
class LayoutOptionViewModel(private val getOption: GetOption, private val setOption: SetOption) :
    BaseViewModel<LayoutOptionModel, LayoutOptionInterface, VMSideEffect>(), LayoutOptionInterface {

    /**
     * Until a number is chosen, 4 bars are offered while fixed bars are off.
     */
    override suspend fun initState() = ok(read(DEFAULT_FIXED_BARS))

    override fun getInterface(): LayoutOptionInterface = this

    override fun toggleOption(param: EventParam) {
        // An unset (null) option counts as off, so the first toggle writes true, and a true option
        // becomes false.
        setOption(param, getOption<Boolean?>(param) != true)
        update { read(it.numFixedBars) }
    }

    override fun setNumBars(n: Int) {
        setOption(EventParam.OPTION_BARS_PER_LINE, n)
        // Setting 0 switches fixed bars off but keeps the earlier number. For example, choosing 6
        // and then 0 stores 0 while numFixedBars stays 6.
        update { read(if (n > 0) n else it.numFixedBars) }
    }

    private fun read(numFixedBars: Int): LayoutOptionModel {
        // An unset option reads as 0, meaning the layout chooses.
        val barsPerLine = getOption<Int?>(EventParam.OPTION_BARS_PER_LINE) ?: 0
        // The bars-per-line entry always comes first, followed by one entry per toggle in the
        // order of toggles.
        return LayoutOptionModel(
            listOf(LayoutOption(R.string.option_fixed_bars, EventParam.OPTION_BARS_PER_LINE, barsPerLine)) +
                    toggles.map { (string, param) -> LayoutOption(string, param, getOption<Boolean?>(param) == true) },
            if (barsPerLine > 0) barsPerLine else numFixedBars
        )
    }

    private companion object {
        const val DEFAULT_FIXED_BARS = 4

        /** The on/off options, by their strings. */
        val toggles = listOf(
            R.string.option_hide_staves to EventParam.OPTION_HIDE_EMPTY_STAVES,
            R.string.option_part_piece to EventParam.OPTION_PART_NAMES_PIECE,
            R.string.option_part_stave to EventParam.OPTION_PART_NAMES_STAVE,
            R.string.option_harmony to EventParam.OPTION_HARMONY,
            R.string.option_shuffle_rhythm to EventParam.OPTION_SHUFFLE_RHYTHM
        )
    }
}
