/*
 * Wraps a Row in horizontal scrolling. Callers can pass their own ScrollState to read or drive the
 * position; otherwise one is remembered across recompositions.
 */
package org.pelvidex.ui.common

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScrollableRow(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable RowScope.() -> Unit
) {
    Row(modifier.horizontalScroll(scrollState)) { this.content() }
}
