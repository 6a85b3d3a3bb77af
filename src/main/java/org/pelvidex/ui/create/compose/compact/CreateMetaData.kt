/*
 * Builds the score-metadata step of the create wizard: four outlined text fields for title,
 * subtitle, composer and lyricist, inside a WizardFrame. Each field shows the matching section
 * text of the model's new score descriptor and passes every edit to the corresponding
 * CreateInterface setter. The frame's next callback is shared by the frame and by each field's
 * keyboard Next action.
 */
package org.pelvidex.ui.create.compose.compact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import com.pelvidex.kscore.engine.types.MetaType
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.create.compose.WizardFrame
import org.pelvidex.ui.create.viewmodel.CreateInterface
import org.pelvidex.ui.create.viewmodel.CreateModel
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.expanded
import org.pelvidex.ui.theme.compose.PopupTheme

/**
 * The fields are controlled: what they show is whatever text() returns on recomposition, so an
 * edit only appears once the setter has changed the descriptor's meta section.
 */
@Composable
internal fun CreateMetaData(
    model: CreateModel,
    next: () -> Unit,
    cancel: () -> Unit,
    iface: CreateInterface
) {
    WizardFrame(title = R.string.create_score_meta_data, next = next, cancel = cancel) {
        Box(Modifier.fillMaxSize()) {
            // The Box fills the frame so that the column of fields can be centred in the available
            // space.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // Because every TextLine gets the same next, pressing the keyboard's Next key in
                // any field, even the first, advances the wizard rather than moving focus to the
                // following field.
                TextLine(
                    text(model, MetaType.TITLE),
                    iface::setTitle,
                    R.string.title,
                    next
                )
                TextLine(
                    text(model, MetaType.SUBTITLE),
                    iface::setSubtitle,
                    R.string.subtitle,
                    next
                )
                TextLine(
                    text(model, MetaType.COMPOSER),
                    iface::setComposer,
                    R.string.composer,
                    next
                )
                TextLine(
                    text(model, MetaType.LYRICIST),
                    iface::setLyricist,
                    R.string.lyricist,
                    next
                )
            }
        }
    }

}

@Composable
private fun TextLine(value: String, cmd: (String) -> Unit, resource: Int, next: () -> Unit) {
    val windowSpec = LocalWindowSizeClass.current
    // In an expanded window a field is 1.5 blocks high, otherwise 2 blocks; the width is always 9
    // blocks.
    val height = if (expanded(windowSpec)) 1.5f else 2f
    OutlinedTextField(
        value, cmd, modifier = Modifier.size(block(9), block(height)),
        textStyle = MaterialTheme.typography.bodyMedium,
        label = { Text(text = stringResource(id = resource)) },
        keyboardOptions =
        KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { next() }),
        colors = TextFieldDefaults.outlinedTextFieldColors()
    )
}

/**
 * Reads the current text of one meta section, such as MetaType.COMPOSER, from the descriptor being
 * created.
 */
private fun text(model: CreateModel, metaType: MetaType): String =
    model.newScoreDescriptor.meta.getSection(metaType).text

@Composable
@Preview
private fun Preview() {
    PopupTheme {
    }
}
