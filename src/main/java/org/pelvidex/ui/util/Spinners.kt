/*
 * Draws non-negative whole numbers as one image per decimal digit and offers dropdown pickers for
 * numbers and text. NumberSpinner and TextSpinner both hand their data to the private SpinnerBase,
 * which shows the current choice in a clickable box and opens a DropdownMenu beneath it. The menu
 * lists the choices through TextGrid in grid mode, or through TextSpinnerDropdown otherwise.
 * Picking one reports its index to the caller's onSelect and closes the menu. The caller keeps the
 * selected value; SpinnerBase keeps only the open flag and the box's last position, which it uses
 * to lift the menu when it would run past the bottom of the screen.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.pelvidex.kscore.log.ksLogt
import kotlin.math.log
import kotlin.math.min
import kotlin.math.pow
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block

/**
 * Zero gets its own branch because log10 of 0 has no finite value. Every other number is split
 * into digits from the highest place to the lowest.
 */
@Composable
fun NumberImage(number: Int, color: Color = MaterialTheme.colorScheme.onBackground){
    if ( number == 0 ) {
        SquareImage(R.drawable.zero, modifier = Modifier.testTag("0"), foregroundColor = color)
    } else {
        // The digit count is floor(log10(n)) + 1. For example, 305 gives log10 of about 2.48,
        // which truncates to 2, so it has 3 digits.
        val digits = log(number.toFloat(), 10F).toInt() + 1
        Row {
            // One image per decimal digit, most significant first
            (digits downTo 1).forEach { digitNumber ->
                val digitValue = (number.toFloat() % 10F.pow(digitNumber)) / 10F.pow(digitNumber - 1)

                // The digit is found by a modulo and a division. For 305 at digitNumber 2, 305 %
                // 100 = 5 and 5 / 10 = 0.5, which truncates to index 0.
                SquareImage(numberIds[digitValue.toInt()], foregroundColor = color)
            }
        }
    }
}

/**
 * The numbers are shown in the dropdown as strings, and the selection is drawn as digit images.
 * The tag is a test tag on the outer box, while each menu item is tagged "Number <value>".
 */
@Composable
fun NumberSpinner(numbers: List<Int>, selected: Int, onSelect: (Int) -> Unit, color: Color = MaterialTheme.colorScheme.onSurface, tag: String = "") {
    SpinnerBase(list = numbers.map { it.toString() }, modifier = Modifier.testTag(tag), tag = "Number", child = {
        NumberImage(selected, color)
    }) {
        // The dropdown reports a position in the list, so it is mapped back to the number at that
        // position before it reaches the caller.
        onSelect(numbers[it])
    }
}


/**
 * Both public spinners go through this function. The child is the collapsed view; clicking it
 * toggles the menu. The list order defines the indexes passed to onSelect.
 */
@Composable
private fun SpinnerBase(
    list: List<String>,
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    tag: String = "",
    grid: Boolean = false,
    gridRows: Int = list.size,
    gridColumns: Int = 1,
    buttonBorder: Boolean = false,
    textStyle: @Composable () -> TextStyle? = { null },
    child: @Composable (BoxScope.() -> Unit),
    onSelect: (Int) -> Unit
) {
    var showDropdown by remember { mutableStateOf(false) }

    // With buttonBorder, a 1 dp border is added on top of the caller's modifier; without it, the
    // modifier is used unchanged.
    val textModifier = if (buttonBorder) {
        modifier.border(1.dp, MaterialTheme.colorScheme.onSurface)
    } else {
        modifier
    }

    var localX by remember { mutableStateOf(0) }
    // This holds the box's top edge in window pixels and is refreshed on every layout, so it is
    // current when the menu opens.
    var globalY by remember {
        mutableStateOf(0)
    }


    val max = 10
    // This is the estimated menu height, capped at ten rows. For example, 15 items with default
    // gridRows count as 10 rows of block(1.1F).
    val height = min(gridRows, max) * block(1.1F)


    Box(modifier = textModifier
        .clickable { showDropdown = showDropdown.not() }
        .onGloballyPositioned {
            globalY = it.positionInWindow().y.toInt()
            localX = it.positionInParent().x.toInt()
        },
        contentAlignment = Alignment.TopStart
    ) {
        child()
        // The overlap is worked out each time the open menu recomposes, so it follows the box's
        // latest position.
        if (showDropdown) {
            // The screen's height, in dp.
            var screenHeight = LocalConfiguration.current.screenHeightDp
            val densityMultiplier =  LocalDensity.current.density
            // globalY is in pixels from the window's top, so it is turned into dp first.
            val dropdownBottom = (globalY / densityMultiplier + height.value)
            // How far the dropdown would reach past the bottom of the screen
            val screenOverlap = dropdownBottom - screenHeight
            // The overlap is in dp and is scaled to pixels, then negated to move the menu upward.
            // For example, globalY 1400 at density 2 (700 dp), height 110 and screen height 780
            // give an overlap of 30, which at density 2 becomes -60.
            val offset = if (screenOverlap > 0) {
                screenOverlap * densityMultiplier * -1
            } else {
                0F
            }

            ksLogt("height ${block()} $densityMultiplier $offset $globalY $dropdownBottom $height $screenHeight $screenOverlap")

            DropdownMenu(
                expanded = showDropdown,
                onDismissRequest = { showDropdown = false },
                offset = DpOffset(0.dp, (offset / densityMultiplier).dp)
                ) {
                // Every pick goes through this wrapper, so the menu closes after a selection in
                // both grid and list modes.
                val select: (Int) -> Unit = {
                    onSelect(it)
                    showDropdown = false
                }
                if (grid) {
                    TextGrid(
                        strings = list,
                        rows = gridRows,
                        columns = gridColumns,
                        tag = tag,
                        style = textStyle() ?: MaterialTheme.typography.bodyLarge,
                        itemModifier = itemModifier,
                        onSelect = select
                    )
                } else {
                    TextSpinnerDropdown(list, tag) {
                        select(it)
                    }
                }
            }
        }
    }


}

/**
 * Lays out the strings in row-major order in a grid of rows by columns, with an optional 2 dp
 * border. Each cell reports its flat index when clicked.
 */
@Composable
fun TextGrid(
    strings: List<String>,
    modifier: Modifier = Modifier,
    rows: Int = strings.size,
    columns: Int = 1,
    tag: String = "",
    border: Boolean = true,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    itemModifier: Modifier = Modifier,
    onSelect: (Int) -> Unit
) {
val borderStroke = if ( border) {
    BorderStroke(2.dp, MaterialTheme.colorScheme.onSurface)
} else {
    noBorder
}
    Box(modifier = modifier
        .background(MaterialTheme.colorScheme.surface)
        .border(borderStroke)
    ) {
        Column {
            (0 until rows).forEach { row ->
                Row {
                    (0 until columns).forEach { column ->
                        val index = row * columns + column
                        // The index is row * columns + column. With 5 strings in 2 rows of 3
                        // columns, index 5 has no string, so that cell is left empty. Strings past
                        // rows * columns are never shown.
                        strings.getOrNull(index)?.let { string ->

                            Text(string, modifier = itemModifier.clickable { onSelect(index) }.padding(10.dp).testTag("$tag $string"), style = style)
                        }
                    }
                }
            }
        }
    }
}

/**
 * A text spinner whose collapsed view is the text returned by selected(). It is read when the
 * child composes, so the caller's current value is displayed.
 */
@Composable
fun TextSpinner(
    strings: List<String>,
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    tag: String = "",
    grid: Boolean = false,
    gridRows: Int = strings.size,
    gridColumns: Int = 1,
    buttonBorder: Boolean = false,
    textStyle: @Composable () -> TextStyle? = { null },
    textAlign: TextAlign = TextAlign.Start,
    selected: () -> String,
    onSelect: (Int) -> Unit
) {
    SpinnerBase(
        list = strings,
        modifier = modifier,
        itemModifier = itemModifier,
        tag = tag,
        grid = grid,
        gridRows = gridRows,
        gridColumns = gridColumns,
        buttonBorder = buttonBorder,
        child = {
            val selectedText = selected()
            val style = textStyle() ?: MaterialTheme.typography.bodyLarge
            Text(
                selectedText,
                modifier = Modifier
                    .align( if ( textAlign == TextAlign.Start) {
                        // Start alignment pins the text to the left and centres it vertically; any
                        // other textAlign centres it in the box.
                        Alignment.CenterStart
                    } else {
                        Alignment.Center
                    }
                    )
                    .testTag("$tag ${selected()}"),
                textAlign = textAlign, style = style)
        },
        textStyle = textStyle,
        onSelect = onSelect
    )
}

/**
 * The plain-list menu: every string is a clickable row of fixed height, tagged "<tag> <string>",
 * and it reports its index.
 */
@Composable
private fun TextSpinnerDropdown(list: List<String>, tag: String = "", onSelect: (Int) -> Unit) {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .border(2.dp, MaterialTheme.colorScheme.onSurface)
            .padding(5.dp)
    ) {
        val height = block(0.8)
        val max = 10
        // Each row takes its height plus 6 dp for the 3 dp padding above and below. The column is
        // capped at ten rows, so for 4 items it is 4 * (6 dp + height).
        val dropdownHeight = min(list.size, max) * (6.dp + height)
        ScrollableColumn(modifier = Modifier.height(dropdownHeight)) {
            list.forEachIndexed { index, s ->
                Text(
                    s, modifier = Modifier.clickable { onSelect(index) }.padding(3.dp).testTag("$tag $s")
                        .height(height)
                )
            }
        }
    }
}
