/*
 * Builds the harmony panel from the panel's model, the item being inserted and the
 * HarmonyInsertInterface. The spinners only write TONE, QUALITY and ROOT into the item. A tap on a
 * listed chord, or on the tick, asks the interface to insert a chord. Each block's constraint set
 * is picked by the compact flag, so one ConstraintLayout serves both arrangements.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.pelvidex.kscore.engine.pitch.Harmony
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.Pitch
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.insert.common.compose.InsertVMView
import org.pelvidex.ui.insert.items.harmony.model.HarmonyInsertModel
import org.pelvidex.ui.insert.items.harmony.viewmodel.HarmonyInsertInterface
import org.pelvidex.ui.insert.items.harmony.viewmodel.HarmonyInsertViewModel
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.util.SquareButton
import org.pelvidex.ui.util.TextSpinner

/**
 * Chord symbols at the marker: a chord made up from tone, quality and root, or one of the common
 * chords of the key or of those used lately; arrows move the marker, and a bar can be split for a
 * chord in the middle of a note. Compact windows stack the rows; wider ones put the marker row
 * beside the chord spinners and the recent chords beside the common ones.
 */
@Composable
fun HarmonyInsert() {
    InsertVMView<HarmonyInsertModel, HarmonyInsertInterface, HarmonyInsertViewModel> { model, item, iface ->
        val compact = LocalWindowSizeClass.current.compact()
        ConstraintLayout(Modifier.padding(5.dp)) {
            // One reference per block. Each later block is placed relative to blocks made before
            // it: common to select, recent to common, the arrows to recent or select, and split to
            // the arrows.
            val (select, common, recent, leftRight, split) = createRefs()
            SelectRow(item, iface, Modifier.constrainAs(select, if (compact) CompactEmptyConstraint else LandscapeEmptyConstraint))
            HarmonyRow(model.common, iface, Modifier.constrainAs(common,
                if (compact) CompactBelowSelect(select) else LandscapeBelowSelect(select)))
            HarmonyRow(model.recent, iface, Modifier.constrainAs(recent,
                if (compact) CompactBelowCommon(common) else LandscapeCommonSelect(common, select)))
            // The arrows move the marker without inserting anything, and the view model then
            // reloads the common chords for the key at the new place.
            Row(Modifier.constrainAs(leftRight, if (compact) CompactBelowRecent(recent) else LandscapeStartFromSelect(select, block()))) {
                SquareButton(R.drawable.left_arrow, tag = "Left") { iface.markerLeft() }
                SquareButton(R.drawable.right_arrow, tag = "Right") { iface.markerRight() }
            }
            // Split gives the marker a place inside a long note, and RemoveSplit takes that place
            // away again; neither button changes the item's params.
            Row(Modifier.constrainAs(split, if (compact) CompactLeftRightRecent(leftRight, recent) else LandscapeStartLeftRight(leftRight))) {
                SquareButton(R.drawable.split, tag = "Split") { iface.splitBar() }
                SquareButton(R.drawable.cross, tag = "RemoveSplit") { iface.removeBarSplit() }
            }
        }
    }
}

/** Tone, quality and root of the chord to insert, and the tick that inserts it. */
@Composable
private fun SelectRow(item: InsertItem, iface: HarmonyInsertInterface, modifier: Modifier) {
    // Each letter comes three times, as flat, natural and sharp, so this list and iface.notes
    // share indices; onSelect relies on that to turn a spinner index back into a Pitch.
    val notes = iface.notes.map { it.letterString() }
    Row(modifier) {
        // A missing TONE shows as empty text; while it is missing, the tick inserts nothing.
        TextSpinner(notes, Modifier.size(block(2), block()), tag = "Tone", textStyle = { SelectRowTextStyle() },
            selected = { item.getParam<Pitch>(EventParam.TONE)?.letterString() ?: "" },
            onSelect = { iface.setParam(EventParam.TONE, iface.notes[it]) })
        TextSpinner(iface.qualities, Modifier.size(block(2), block()), tag = "Quality", textStyle = { SelectRowTextStyle() },
            selected = { item.getParam<String>(EventParam.QUALITY) ?: "" },
            onSelect = { iface.setParam(EventParam.QUALITY, iface.qualities[it]) })
        Text("/", Modifier.size(block(0.5), block()))
        // An empty first entry stands for no root, so indices run one past those of notes: index 0
        // gives getOrNull(-1), which is null and clears ROOT, and index 1 gives notes[0].
        TextSpinner(listOf("") + notes, Modifier.size(block(2), block()), tag = "Root", textStyle = { SelectRowTextStyle() },
            selected = { item.getParam<Pitch>(EventParam.ROOT)?.letterString() ?: "" },
            onSelect = { iface.setParam(EventParam.ROOT, iface.notes.getOrNull(it - 1)) })
        // Inserts the chord that the spinners have built up; after a successful insert the marker
        // moves on to the right.
        SquareButton(R.drawable.tick, tag = "InsertHarmony") { iface.insertSelected() }
    }
}

/**
 * Shows one tappable text per chord and serves both the common and the recent lists; a tap inserts
 * that harmony at once, without going through the spinners.
 */
@Composable
private fun HarmonyRow(harmonies: List<Harmony>, iface: HarmonyInsertInterface, modifier: Modifier) {
    Row(modifier) {
        harmonies.forEach { harmony ->
            Text(harmony.toString(), Modifier
                .padding(horizontal = 5.dp)
                .testTag(harmony.toString())
                .clickable { iface.insert(harmony) })
        }
    }
}
