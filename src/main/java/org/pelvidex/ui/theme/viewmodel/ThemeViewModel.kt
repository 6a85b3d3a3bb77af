/*
 * Supplies the app theme's colour scheme as view-model state and keeps it current. initState
 * builds the first model from the colour source's current value. The init block then collects the
 * same source for as long as viewModelScope lives, copying each emitted scheme into the state.
 */
package org.pelvidex.ui.theme.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.pelvidex.ascore2.features.settings.usecases.GetColors
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMInterface
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.theme.model.ThemeModel

class ThemeViewModel(private val getColors: GetColors) : BaseViewModel<ThemeModel, ThemeViewModel, VMSideEffect>(), VMInterface {

    init {
        viewModelScope.launch {
            // collectLatest cancels unfinished handling of an older scheme when a newer one
            // arrives, so only the latest emission is written.
            getColors().collectLatest { scheme ->
                update {
                    it.copy(colorScheme = scheme)
                }
            }
        }
    }

    override fun getInterface() = this

    override suspend fun initState(): Result<ThemeModel> {
        return ok(
            ThemeModel(
                colorScheme = getColors().value
            )
        )
    }
}
