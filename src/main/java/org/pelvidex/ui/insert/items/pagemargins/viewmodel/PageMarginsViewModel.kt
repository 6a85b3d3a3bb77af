/*
 * Keeps the four page margins as score options, reading them through GetOption and writing them
 * through SetOption. The model is never edited in place: after every change it is rebuilt from the
 * options, so it shows what the store now holds.
 */
package org.pelvidex.ui.insert.items.pagemargins.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ascore2.features.settings.usecases.GetOption
import org.pelvidex.ascore2.features.settings.usecases.SetOption
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.pagemargins.model.MarginDescriptor
import org.pelvidex.ui.insert.items.pagemargins.model.PageMarginsModel

/** The page margins are score options: the layout reads them. */
class PageMarginsViewModel(
    private val getOption: GetOption,
    private val setOption: SetOption
) : InsertViewModel<PageMarginsModel, PageMarginsInterface>(), PageMarginsInterface {

    private fun model() = PageMarginsModel(
        margin(R.string.left_margin, EventParam.OPTION_LEFT_MARGIN),
        margin(R.string.right_margin, EventParam.OPTION_RIGHT_MARGIN),
        margin(R.string.top_margin, EventParam.OPTION_TOP_MARGIN),
        margin(R.string.bottom_margin, EventParam.OPTION_BOTTOM_MARGIN)
    )

    /**
     * An unset (null) option shows as 0, so a cleared margin and a zero margin look the same in
     * the selector.
     */
    private fun margin(textId: Int, param: EventParam) = MarginDescriptor(textId, param, getOption<Int?>(param) ?: 0)

    override fun getInterface(): PageMarginsInterface = this

    override suspend fun initState(): Result<PageMarginsModel> = ok(model())

    override fun setMargin(param: EventParam, value: Int) {
        setOption(param, value)
        // The model is rebuilt from the options rather than copying value in, so the panel shows
        // what was read back.
        update { model() }
    }

    override fun clear() {
        // Setting each option to null unsets it, and the rebuilt model then shows 0 for all four
        // margins.
        listOf(EventParam.OPTION_LEFT_MARGIN, EventParam.OPTION_RIGHT_MARGIN, EventParam.OPTION_TOP_MARGIN,
            EventParam.OPTION_BOTTOM_MARGIN).forEach { setOption<Any?>(it, null) }
        update { model() }
    }
}
