/*
 * Offers keySignatureIds through RowEdit with a delete action.
 */
package org.pelvidex.ui.edit.items.keysignature.compose

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.edit.compose.RowEdit
import org.pelvidex.ui.edit.entities.ButtonActions
import org.pelvidex.ui.util.keySignatureIds

@Composable
fun KeySignatureEdit() {
    val keys = keySignatureIds
    val actions = listOf(ButtonActions.DELETE)
    // Unlike the other editors, it passes SHARPS as typeParam, three rows and a 0f scale.
    RowEdit(keys, 0f, rows = 3, typeParam = EventParam.SHARPS, actions = actions)
}
