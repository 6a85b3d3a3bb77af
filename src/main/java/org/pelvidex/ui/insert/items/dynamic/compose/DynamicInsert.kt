/*
 * Lays out an insert row for dynamicIds: the shared row content, a half-block gap, then an up/down
 * control bound to the item's IS_UP parameter.
 */
package org.pelvidex.ui.insert.items.dynamic.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.insert.row.compose.RowInsertInternal
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.util.UpDownDependent
import org.pelvidex.ui.util.dynamicIds

@Composable
fun DynamicInsert() {
    RowInsert(dynamicIds, 2) { model, item, viewModel ->
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The third argument is 2 when the window size class is compact and 1 otherwise.
            RowInsertInternal(
                model, viewModel, if (LocalWindowSizeClass.current.compact()) 2 else 1
            )
            Spacer(Modifier.width(block(0.5)))
            // Centred vertically, unlike the top-aligned row; an absent or null IS_UP counts as
            // false, and each change is written back through setParam.
            UpDownDependent(
                Modifier.align(Alignment.CenterVertically),
                item.getParam<Boolean>(EventParam.IS_UP) == true
            ) { viewModel.setParam(EventParam.IS_UP, it) }

        }
    }
}
