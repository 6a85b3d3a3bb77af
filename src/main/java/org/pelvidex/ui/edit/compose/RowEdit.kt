/*
 * Binds an edit screen to the edit view model: the event parameter is pushed into the model, an id
 * grid inside an edit frame turns a tap into a type change, and caller content renders beside the
 * frame.
 */
package org.pelvidex.ui.edit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.pelvidex.kscore.engine.types.EventParam

import kotlin.Pair

import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.edit.model.EditModel
import org.pelvidex.ui.edit.viewmodel.EditInterface
import org.pelvidex.ui.edit.viewmodel.EditViewModel
import org.pelvidex.ui.util.IdRow

@Composable
fun <T : Any> RowEdit(ids: List<Pair<Int, T>>, scale: Float, rows: Int = 2,
                      typeParam: EventParam = EventParam.TYPE,
                      actions: List<ButtonActions> = ButtonActions.values().toList(),
                      extraContent:
                      @Composable EditModel.(EditInterface) -> Unit =
                          { _ ->
                          }
) {
    VMView(EditViewModel::class) { m, ei, _ ->
        LaunchedEffect(typeParam) {
            // Keyed on typeParam, so this runs on first composition and again only when typeParam
            // changes, not on every recomposition.
            ei.setTypeParam(typeParam)
        }
        Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {

            EditFrame(ei, actions, scale) {

                // onSelect receives an index into ids, and its pair's second value goes to
                // setType; with ids [(5, a), (7, b)], index 1 sets b.
                IdRow(
                    Modifier.background(
                        MaterialTheme.colorScheme.surface
                    ), ids, rows, selected = -1, onSelect = { ei.setType(ids[it].second) })
            }
            // Follows EditFrame in the same Row, so it sits after the frame; the default lambda
            // draws nothing.
            extraContent(m, ei)
        }
    }
}
