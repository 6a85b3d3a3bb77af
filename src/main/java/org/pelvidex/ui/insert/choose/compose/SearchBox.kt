/*
 * Renders a search icon beside a text field and, below them, a clickable text line for each entry
 * of model.searchItems that matches the typed term. The term lives only in this composable's
 * remembered state, and a tap hands the chosen item to iface.select.
 */
package org.pelvidex.ui.insert.choose.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseInterface
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseModel
import org.pelvidex.ui.util.BaseTextField2
import org.pelvidex.ui.util.SquareImage

@Composable
fun SearchBox(model: InsertChooseModel, iface: InsertChooseInterface) {
    // Held with remember, so the term survives recomposition but starts empty again when SearchBox
    // leaves and re-enters the composition.
    var searchTerm by remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            SquareImage(android.R.drawable.ic_menu_search)
            BaseTextField2(
                text = "",
                onValueChange = { searchTerm = it },
                modifier = Modifier.size(block(5), block())
            )
        }

        // An empty term lists nothing rather than every item.
        if (searchTerm.isNotEmpty()) {
            // Recomputed on every recomposition; an item stays only if its helpTag contains the
            // current term.
            val items = model.searchItems.filter { it.helpTag.contains(searchTerm) }

            for (item in items) {
                // item.string is passed to stringResource as a resource id.
                Text(text = stringResource(item.string), modifier = Modifier.clickable {
                    iface.select(item) })
            }
        }

    }

}
