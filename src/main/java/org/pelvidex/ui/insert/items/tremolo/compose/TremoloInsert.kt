package org.pelvidex.ui.insert.items.tremolo.compose

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.types.EventParam
import org.pelvidex.ui.insert.row.compose.RowInsert
import org.pelvidex.ui.util.tremoloIds

/**
 * Reuses the generic row insert; the choices come entirely from tremoloIds, the note values the
 * engine reads from TREMOLO_BEATS.
 */
@Composable
fun TremoloInsert() {
    RowInsert(tremoloIds, param = EventParam.TREMOLO_BEATS)
}
