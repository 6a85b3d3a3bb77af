package org.pelvidex.ui.main.window

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * The window size class MainActivity computes. Outside its provider (previews) a phone-sized
 * compact class stands in, so layout code can always read one.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
val LocalWindowSizeClass = compositionLocalOf { WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)) }

/** A tablet in landscape: an expanded class, for previews. */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
val tabletWindowSize = WindowSizeClass.calculateFromSize(DpSize(1280.dp, 800.dp))

fun WindowSizeClass.compact() = widthSizeClass == WindowWidthSizeClass.Compact

fun medium(wsc: WindowSizeClass) = wsc.widthSizeClass == WindowWidthSizeClass.Medium

fun expanded(wsc: WindowSizeClass) = wsc.widthSizeClass == WindowWidthSizeClass.Expanded
