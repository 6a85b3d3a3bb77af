/*
 * Draws a square icon button whose colors depend on a ButtonState. SquareButton adds the test tag,
 * tap and long-press handling to the caller's modifier, then hands all drawing to SquareImage.
 * SquareImage picks a frame color and an icon tint, falling back to the theme's surface and
 * onSurface when no color is passed.
 */
package org.pelvidex.ui.util

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.common.block

@Composable
fun SquareButton(
    @DrawableRes resource: Int, modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.NONE,
    onLongPress: () -> Unit = {},
    border: Boolean = false,
    size: Dp = block(),
    foregroundColor: Color? = null,
    backgroundColor: Color? = null,
    tag: String = "",
    onClick: () -> Unit = {},
) {
    SquareImage(
        resource, modifier.testTag(tag).combinedClickable(
            onLongClick = onLongPress,
            onClick = onClick
        ),
        state,
        border,
        size,
        foregroundColor,
        backgroundColor,
    )
}

@Composable
fun SquareImage(
    @DrawableRes resource: Int, modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.NONE,
    border: Boolean = false,
    size: Dp = block(),
    foregroundColor: Color? = null,
    backgroundColor: Color? = null,
) {
    // SELECTED swaps roles, so the icon takes the background color and the frame takes the
    // foreground color, drawing the button inverted; NONE and DIMMED keep the normal roles.
    val onColor = when (state) {
        ButtonState.SELECTED -> {
            backgroundColor ?: MaterialTheme.colorScheme.surface
        }
        else -> {
            foregroundColor ?: MaterialTheme.colorScheme.onSurface
        }
    }
    val offColor = when (state) {
        ButtonState.SELECTED -> {
            foregroundColor ?: MaterialTheme.colorScheme.onSurface
        }
        else -> {
            backgroundColor ?: MaterialTheme.colorScheme.surface
        }
    }
    var frameModifier = modifier
        .background(offColor)
        .size(size)

    // The border always uses the theme's onSurface at 1dp, whatever colors were passed.
    if (border) {
        frameModifier = (frameModifier.border(1.dp, MaterialTheme.colorScheme.onSurface))
    }

    // DIMMED keeps the icon's normal color but at 25% alpha, so with no colors given it draws
    // onSurface faintly over surface.
    val colorFilter = when (state) {
        ButtonState.DIMMED -> {
            ColorFilter.tint(onColor.copy(alpha = 0.25f))
        }
        else -> {
            ColorFilter.tint(onColor)
        }
    }

    Box(frameModifier) {
        // The tint filter recolors the drawable's pixels with the chosen color, so its own colors
        // are not shown.
        Image(
            painter = painterResource(id = resource),
            contentDescription = "",
            modifier = Modifier.size(size),
            colorFilter = colorFilter
        )
    }

}
