/*
 * Builds the lyric-entry panel: LyricInsert gets the model, the current insert item and the
 * view-model interface from InsertVMView and passes them to LyricInsertInternal. Typed text goes
 * out through iface.insertLyric, and Enter calls nextSyllable. The number selector and arrow
 * buttons call setNumber and the marker moves. Text also flows back in: UpdateText side effects
 * overwrite the local text and bump a counter that FreeKeyboard receives.
 */
package org.pelvidex.ui.insert.items.lyric.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelvidex.kscore.engine.types.EventParam
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.insert.common.compose.InsertVMView
import org.pelvidex.ui.insert.items.lyric.model.LyricInsertModel
import org.pelvidex.ui.insert.items.lyric.viewmodel.LyricInsertInterface
import org.pelvidex.ui.insert.items.lyric.viewmodel.LyricInsertSideEffect
import org.pelvidex.ui.insert.items.lyric.viewmodel.LyricInsertViewModel
import org.pelvidex.ui.util.FreeKeyboard
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.SquareButton
import timber.log.Timber

@Composable
fun LyricInsert() {
    InsertVMView<LyricInsertModel, LyricInsertInterface, LyricInsertViewModel> { model, insertItem, iface ->
        LyricInsertInternal(model, insertItem, iface)
    }
}

@Composable
fun LyricInsertInternal(model: LyricInsertModel, insertItem: InsertItem, iface: LyricInsertInterface) {
    // Seeded once from the item's TEXT param, or an empty string when that is absent. Because
    // remember has no key, later changes to insertItem do not reset it; only UpdateText side
    // effects do.
    var text by remember {
        mutableStateOf(insertItem.getParam(EventParam.TEXT) as String? ?: "")
    }
    // Bumped whenever the view model pushes new text, so the keyboard picks it up
    val updateCount = remember {
        mutableStateOf(0)
    }

    Timber.e("text $text ")
    Timber.e("LYR recompose ${insertItem.params}")

    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the collector starts once each time this enters composition. collectLatest
    // drops an unfinished handler when a newer side effect arrives, and side-effect types other
    // than UpdateText are ignored.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            iface.sideEffects.collectLatest {
                if (it is LyricInsertSideEffect.UpdateText) {
                    text = it.text
                    updateCount.value++
                    Timber.e("LYR sideEffect $text")
                }
            }
        }
    }


    FreeKeyboard(
        initValue = text,
        onValueChanged = {
            iface.insertLyric(it)
        },
        onEnter = iface::nextSyllable,
        updateCounter = updateCount
    ) {
        Row {
            Box {
                // The range runs from 1 to model.maxNum. Picking a value only calls
                // iface.setNumber, so the shown number comes from model.number on the next
                // recomposition.
                NumberSelector(1, model.maxNum, model.number, { i ->
                    iface.setNumber(i)
                })
            }
            LeftRight(iface, modifier = Modifier.align(Alignment.CenterVertically))
            Gap(0.5f)
            SquareButton(R.drawable.keyboard_letter) { show() }
        }
    }
}

@Composable
private fun LeftRight(iface: LyricInsertInterface, modifier: Modifier) {
    Row(modifier) {
        SquareButton(R.drawable.left_arrow, tag = "Left") {
            iface.markerLeft()
        }
        SquareButton(R.drawable.right_arrow, tag = "Right") {
            iface.markerRight()
        }
    }

}
