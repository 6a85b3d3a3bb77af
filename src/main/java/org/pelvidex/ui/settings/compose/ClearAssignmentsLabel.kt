/*
 * Supplies a RowScope composable that shows the localized clear-assignments string, so it can fill
 * a row-shaped content slot.
 */
package org.pelvidex.ui.settings.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.pelvidex.ui.R

internal val clearAssignmentsLabel: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(id = R.string.clear_assignments))
    }
