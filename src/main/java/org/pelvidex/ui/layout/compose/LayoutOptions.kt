/*
 * Builds the layout options panel from the view model's state. Each option is drawn as a checkbox
 * row, except the bars-per-line option, which pairs a checkbox with a number selector. User
 * actions do not change local state: they go back through the option interface, and the rows
 * redraw from the updated model.
 */
package org.pelvidex.ui.layout.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.log.ksLogt
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.Gap
import org.pelvidex.ui.layout.model.LayoutOption
import org.pelvidex.ui.layout.model.LayoutOptionModel
import org.pelvidex.ui.layout.viewmodel.LayoutOptionInterface
import org.pelvidex.ui.layout.viewmodel.LayoutOptionViewModel
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.NumberSelector
import org.pelvidex.ui.util.Stoppable

@Composable
fun LayoutOptions() {
    // VMView supplies the current model and the interface that changes it; the third argument goes
    // unused here.
    VMView(LayoutOptionViewModel::class) { state, iface, _ ->
        LayoutOptionsInternal(state, iface)
    }
}

@Composable
private fun LayoutOptionsInternal(model: LayoutOptionModel, loi: LayoutOptionInterface) {
    DialogTheme {
        // The empty click handler consumes clicks on the panel
        Column(modifier = it
            .fillMaxWidth()
            .clickable(onClick = {})
            .background(MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Rows appear in the order of model.options.
            model.options.forEach {
                if (it.param == EventParam.OPTION_BARS_PER_LINE) {
                    // The bars-per-line option is cast to an Int option, so its value must be a
                    // bar count, where 0 means off.
                    FixedBarsLine(it as LayoutOption<Int>, model, loi)
                } else {
                    // Every other option is read as a Boolean, so a non-Boolean value there would
                    // throw when cast.
                    CBLine(it.string, it.param, it.value as Boolean) { loi.toggleOption(it.param) }
                }
            }
        }
    }
}

@Composable
private fun FixedBarsLine(
    option: LayoutOption<Int>,
    model: LayoutOptionModel,
    loi: LayoutOptionInterface
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        val text = stringResource(R.string.option_fixed_bars)
        // The box is ticked whenever the count is nonzero. With numFixedBars at 4 and a value of
        // 0, ticking it sends 4, and unticking sends 0.
        Checkbox(
            checked = option.value != 0,
            onCheckedChange = {
                loi.setNumBars(if (it) model.numFixedBars else 0)
            },
            modifier = Modifier.testTag(text),
            colors = CheckboxDefaults.colors(checkmarkColor = MaterialTheme.colorScheme.onSurface)
        )
        Gap(0.2f)
        // The text takes what the selector leaves of the row, so the selector fits a narrow dialog.
        Text(
            text = text, fontSize = 15.sp, modifier = Modifier.weight(1f)
        )
        Gap(0.5f)
        Box(
            Modifier
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            // The selector is wrapped with a flag that says whether fixed bars are on, so its
            // state follows the checkbox.
            Stoppable(option.value != 0) {
                // It offers 1 to 16 and starts from the stored count, so it keeps its number while
                // the option is off. Each pick goes straight to setNumBars.
                NumberSelector(1, 16, model.numFixedBars, {
                    loi.setNumBars(it)
                })
            }
        }
        Gap(0.3f)
    }
}

@Composable
private fun CBLine(textId: Int, param: EventParam, value: Boolean, update: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val text = stringResource(textId)
            // Logs the option and its value each time this row recomposes.
            ksLogt("$param $value")
            Checkbox(
                checked = value, onCheckedChange = { update() },
                colors = CheckboxDefaults.colors(checkmarkColor = MaterialTheme.colorScheme.onSurface)
            )
            Gap(0.2f)
            Text(
                text = text, fontSize = 15.sp
            )
        }
        // Adds a small gap below each checkbox row to space the rows apart.
        Gap(0.1f)
    }
}
