/*
 * Gives composables the hosting Activity, or null when none is provided.
 */
package org.pelvidex.ui

import android.app.Activity
import androidx.compose.runtime.compositionLocalOf

val LocalActivity =
  compositionLocalOf<Activity?> { null }
