/*
 * Text helpers: a bordered one-line field drawn in onSurface, empty-to-null conversion for
 * strings, and the string resource naming each metadata field.
 */
package org.pelvidex.ui.util

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.MetaType
import org.pelvidex.ui.R

/** A plain one-line text field that keeps its own text, starting from [text]. */
@Composable
fun BaseTextField2(text: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
    // Keyed on text, so a different text from the caller replaces whatever was typed; between such
    // changes, the field shows its own value.
    var value by remember(text) { mutableStateOf(text) }
    val color = MaterialTheme.colorScheme.onSurface
    BasicTextField(
        value,
        {
            // Stored before reporting, so the field shows the edit even if the caller never passes
            // it back.
            value = it
            onValueChange(it)
        },
        modifier.border(1.dp, color).padding(5.dp),
        textStyle = MaterialTheme.typography.bodyLarge.copy(color = color),
        singleLine = true,
        cursorBrush = SolidColor(color)
    )
}

/**
 * Only the empty string becomes null; blank strings such as " " are returned unchanged.
 */
fun String.nullIfEmpty(): String? = ifEmpty { null }

/** The name of the metadata field. */
fun MetaType.resourceId() = when (this) {
    // There is no else branch, so a new MetaType value will not compile until it is given a name
    // here.
    MetaType.TITLE -> R.string.title
    MetaType.SUBTITLE -> R.string.subtitle
    MetaType.COMPOSER -> R.string.composer
    MetaType.LYRICIST -> R.string.lyricist
}
