/*
 * Folds param changes into the insert item's params through UpdateInsertItemImpl; outside the
 * insert states nothing changes.
 */
package org.pelvidex.ascore2.features.ui.usecases

import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

class UpdateInsertParamsImpl(uiStateRepository: UiStateRepository) : UpdateInsertParams {
    private val updateInsertItem = UpdateInsertItemImpl(uiStateRepository)

    override fun invoke(params: Map<EventParam, Any?>) = updateInsertItem {
        // Example: the changes {A to 1, B to null} on the params {B to 2, C to 3} give {A to 1, C
        // to 3}.
        copy(params = params.entries.fold(this.params) { all, (param, value) ->
            if (value == null) all - param else all + (param to value)
        })
    }
}
