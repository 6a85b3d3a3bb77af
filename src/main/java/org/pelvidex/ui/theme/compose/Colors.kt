package org.pelvidex.ui.theme.compose

import androidx.compose.ui.graphics.Color

/** The background behind the score's pages. */
val VeryLightGray = Color(0xFFEEEEEE)

/** Laid over whatever is not selected, to dim it. */
val unselectedColor = Color(0x99888888)
