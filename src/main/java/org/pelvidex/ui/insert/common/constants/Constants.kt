package org.pelvidex.ui.insert.common.constants

import androidx.compose.ui.unit.dp

/** The height of the bottom panel the insert panels are shown in. */
val panelHeight = 200.dp
