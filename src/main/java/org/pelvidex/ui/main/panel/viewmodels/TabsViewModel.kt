package org.pelvidex.ui.main.panel.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.instruments.GetInstruments
import org.pelvidex.ascore2.features.instruments.GetSelectedPart
import org.pelvidex.ascore2.features.instruments.SelectPart
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

/**
 * One tab a part. Tabs count from 0 and the engine's parts from 1, where part 0 is the whole
 * score: with the whole score shown no tab is selected, and a tap on the selected tab shows the
 * whole score again.
 */
class TabsViewModel(
    private val getInstruments: GetInstruments,
    private val getSelectedPart: GetSelectedPart,
    private val selectPart: SelectPart
) : BaseViewModel<TabsModel, TabsInterface, VMSideEffect>(), TabsInterface {

    init {
        viewModelScope.launch {
            getSelectedPart().collect { part -> update { read(part) } }
        }
    }

    override suspend fun initState() = ok(read(getSelectedPart().value))

    override fun getInterface(): TabsInterface = this

    override fun select(part: Int) {
        selectPart(if (part + 1 == getSelectedPart().value) 0 else part + 1)
    }

    private fun read(selectedPart: Int): TabsModel {
        val instruments = getInstruments().map { TabSelection(it.label, it.abbreviation) }
        return TabsModel(instruments.size > SHORT_ABOVE, instruments, selectedPart - 1)
    }

    private companion object {
        /** More parts than this show their abbreviations, so the tabs still fit. */
        const val SHORT_ABOVE = 3
    }
}
