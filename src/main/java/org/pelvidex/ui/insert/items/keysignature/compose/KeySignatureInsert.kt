package org.pelvidex.ui.insert.items.keysignature.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.insert.common.compose.DefaultInsertVMView
import org.pelvidex.ui.util.KeySelector

/** The key by its number of sharps (flats negative); a missing SHARPS shows as C. */
@Composable
fun KeySignatureInsert() {
    DefaultInsertVMView { _, item, iface ->
        KeySelector(
            item.getParam<Int>(EventParam.SHARPS) ?: 0,
            { iface.setParam(EventParam.SHARPS, it) },
            Modifier.padding(10.dp)
        )
    }
}
