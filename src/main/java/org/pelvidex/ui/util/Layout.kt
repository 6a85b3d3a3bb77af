/*
 * Small layout helpers for panels: spacing, a scrolling column, a surface box, labels, and a cover
 * that dims and blocks a disabled area. Both Gap versions end in one Spacer, the weighted one
 * converting blocks to dp first. LabelText by resource id reads the string and hands it to the
 * text version. ThemeBox and LabelText both draw in onSurface, so labels match whatever sits on
 * the panel's surface.
 */
package org.pelvidex.ui.util

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.common.block
import org.pelvidex.ui.theme.compose.unselectedColor

/**
 * Zero width and transparent, so it draws nothing where an API requires some BorderStroke.
 */
val noBorder = BorderStroke(0.dp, Color.Transparent)

/** A square space of the given size. */
@Composable
fun Gap(size: Dp) {
    Spacer(Modifier.size(size))
}

/** A square space [weight] blocks wide, as common.Gap gives. */
@Composable
fun Gap(weight: Float) {
    Gap(block(weight))
}

@Composable
fun ScrollableColumn(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The scroll state is remembered, so the position survives recomposition; the caller's
    // modifier is applied before the scroll.
    Column(modifier.verticalScroll(rememberScrollState()), content = content)
}

/** The theme's surface behind a panel, with its content drawn in onSurface. */
@Composable
fun ThemeBox(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.background(MaterialTheme.colorScheme.surface)) {
        // Set inside the background, so Text and icons in content default to onSurface without
        // being given a colour.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
            content()
        }
    }
}

@Composable
fun LabelText(text: String, modifier: Modifier = Modifier) {
    // The colour is set here rather than inherited, so the label reads onSurface even outside
    // ThemeBox.
    Text(text, modifier, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
}

@Composable
fun LabelText(@StringRes id: Int, modifier: Modifier = Modifier) {
    LabelText(stringResource(id), modifier)
}

/**
 * Shows [content], dimmed while not [enabled]; a cover over it then takes every tap, so nothing
 * under it can be changed.
 */
@Composable
fun Stoppable(enabled: Boolean, content: @Composable () -> Unit) {
    Box {
        // Content is drawn first, so the cover added after it in the same Box lies on top.
        content()
        if (!enabled) {
            // matchParentSize fits the cover to the content without changing the Box's own size.
            Box(
                Modifier
                    .matchParentSize()
                    .background(unselectedColor)
                    .pointerInput(Unit) { detectTapGestures(onTap = StoppableOffsetLambda) }
            )
        }
    }
}
