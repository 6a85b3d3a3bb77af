/*
 * Keeps the bar-numbering option for its insert panel and writes changes back through the
 * SetOption use case. initState reads the option once to build the first state. The init coroutine
 * reads it again after every score update, so changes made elsewhere reach the panel. Both paths
 * fall back to 4 when GetOption returns null.
 */
package org.pelvidex.ui.insert.items.barnumbering.viewmodel

import androidx.lifecycle.viewModelScope

import com.pelvidex.kscore.engine.types.EventParam

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.pelvidex.ascore2.features.settings.usecases.GetOption
import org.pelvidex.ascore2.features.settings.usecases.SetOption
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.items.barnumbering.model.BarNumberingModel

class BarNumberingViewModel(
    private val getOption: GetOption,
    private val setOption: SetOption
) : InsertViewModel<BarNumberingModel, BarNumberingInterface>(), BarNumberingInterface {
    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished update when a newer score update arrives, so
            // only the latest read reaches the state.
            scoreUpdate().collectLatest {
                update {
                    BarNumberingModel(
                        getOption(EventParam.OPTION_BAR_NUMBERING)
                            ?: 4
                    )
                }
            }
        }
    }

    override fun getInterface(): BarNumberingInterface = this

    override suspend fun initState(): Result<BarNumberingModel> {
        return ok(BarNumberingModel(getOption(EventParam.OPTION_BAR_NUMBERING) ?: 4))
    }

    override fun setOption(option: Any) {
        setOption(EventParam.OPTION_BAR_NUMBERING, option)
    }
}
