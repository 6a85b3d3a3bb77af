package org.pelvidex.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.common.block
import org.pelvidex.ui.theme.compose.PopupTheme

/**
 * Gives dialog content the popup look. It does not open a window itself (callers put it in a
 * Dialog or a popup screen); it puts [content] in the frame, background and padding itself, and
 * hands it a plain modifier for its root, so content that ignores it is framed all the same. A
 * [dismiss] given here is also run on the back key.
 */
@Composable
fun DialogTheme(dismiss: (() -> Unit)? = null, content: @Composable (Modifier) -> Unit) {
    dismiss?.let { BackHandler(onBack = it) }
    PopupTheme {
        val shape = MaterialTheme.shapes.large
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
            Box(
                Modifier
                    .clip(shape)
                    .background(MaterialTheme.colorScheme.surface)
                    .border(2.dp, MaterialTheme.colorScheme.onSurface, shape)
                    .padding(block(0.3f))
            ) { content(Modifier) }
        }
    }
}

/** A dialog's text button, drawn in the dialog's own two colours, inverted. */
@Composable
fun DialogButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.onSurface,
            contentColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Text(text)
    }
}
