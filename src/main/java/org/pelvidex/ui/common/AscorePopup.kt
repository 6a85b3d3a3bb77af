/*
 * Frames any composable content in two nested borders: an outer 3 dp border in the theme
 * background colour around an inner 3 dp primary border. Both boxes wrap their content, so the
 * popup takes its size from what it holds.
 */
package org.pelvidex.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.theme.compose.AscoreTheme

/**
 * A simple popup box to encompass various widgets in a uniform manner
 */
@Composable
fun AscorePopup(modifier : Modifier = Modifier, content: @Composable () -> Unit) {
    Box(
        modifier = modifier
            .border(3.dp, MaterialTheme.colorScheme.background)
            .wrapContentSize()
    ) {
        // The 3 dp padding lies outside the inner border and equals the outer border's width, so
        // the outer border fills that gap without covering the inner one.
        Box(
            modifier = Modifier
                .padding(3.dp)
                .border(3.dp, MaterialTheme.colorScheme.primary)
                .wrapContentSize()

        ) {
            content()
        }
    }
}

@Composable
@Preview()
private fun Preview() {
    AscoreTheme {
        AscorePopup {
            // An empty square box, sized only by its padding, standing in as content for the
            // preview.
            Box(modifier = Modifier
                .background(MaterialTheme.colorScheme.primary)
                .aspectRatio(ratio = 1f)
                .padding(8.dp)) {}
        }
    }
}
