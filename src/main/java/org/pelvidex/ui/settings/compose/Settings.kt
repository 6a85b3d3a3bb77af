/*
 * Builds the settings screen: a color scheme row that opens a color picker dialog, and one font
 * row for lyric text and one for harmony text. Settings gets a SettingsModel and SettingsInterface
 * from VMView and passes them to SettingsInternal. SettingsInternal reads colors and fonts from
 * the model and sends every change back through the interface's setters. Whether the dialog is
 * shown is local remembered state, not part of the model.
 */
package org.pelvidex.ui.settings.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.pelvidex.kscore.engine.core.area.factory.TextType
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.common.Gap
import org.pelvidex.ui.common.block
import org.pelvidex.ui.settings.model.SettingsModel
import org.pelvidex.ui.settings.viewmodel.SettingsInterface
import org.pelvidex.ui.settings.viewmodel.SettingsViewModel
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.theme.compose.AscoreTheme
import org.pelvidex.ui.util.LabelText
import org.pelvidex.ui.util.TextSpinner

@Composable
fun Settings() {
    // The third value VMView supplies is ignored here.
    VMView(SettingsViewModel::class) { model, si, _ ->
        SettingsInternal(model, si)
    }
}

@Composable
internal fun SettingsInternal(model: SettingsModel, si: SettingsInterface) {
    // remember keeps the flag across recompositions, but it starts as false again whenever this
    // composable re-enters composition.
    var showColorDialog by remember { mutableStateOf(false) }

    DialogTheme { modifier ->
        Column(modifier = modifier.fillMaxWidth()) {
            // Tapping anywhere in the row opens the dialog. The first swatch shows surface with an
            // onSurface border, so it stays visible when surface matches the dialog background.
            // The second swatch shows onSurface.
            ItemRow(R.string.color_scheme, Modifier.clickable { showColorDialog = true }) {
                Box(
                    modifier = Modifier.size(50.dp, 20.dp).background(model.colors.surface)
                        .border(1.dp, model.colors.onSurface)
                )
                Gap(0.5f)
                Box(
                    modifier = Modifier.size(50.dp, 20.dp).background(model.colors.onSurface)
                )
            }

            FontRow(
                R.string.font_lyric_text,
                TextType.LYRIC, model, si::setFont
            )
            FontRow(R.string.font_harmony_text, TextType.HARMONY, model, si::setFont)
        }
    }

    // The dialog closes only through onDismissRequest, which clears the flag and drops it from
    // composition.
    if (showColorDialog) {
        Dialog(onDismissRequest = { showColorDialog = false }) {
            ColorPicker(
                Modifier,
                model.colors,
                si::setBackgroundColor,
                si::setForegroundColor
            )
        }
    }
}

@Composable
private fun FontRow(
    @StringRes row: Int,
    type: TextType,
    model: SettingsModel,
    setFont: (TextType, String) -> Unit
) {
    ItemRow(row) {
        TextSpinner(
            model.fonts,
            tag = type.toString(),
            selected = { model.assignedFonts[type] ?: model.defaultFont },
            onSelect = { item -> setFont(type, model.fonts[item]) }
        )
    }
}

@Composable
private fun ItemRow(@StringRes label: Int, modifier: Modifier = Modifier, children: @Composable () -> Unit) {
    // Padding comes after the caller's modifier, so a clickable modifier's touch area includes the
    // padding.
    Row(modifier.padding(vertical = 5.dp)) {
        LabelText(
            label, modifier = Modifier.width(block(4)).align(Alignment.CenterVertically)
        )
        children()
    }
}

@Composable
@Preview
private fun Preview() {
    AscoreTheme {
        Settings()
    }
}
