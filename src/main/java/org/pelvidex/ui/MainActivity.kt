/*
 * Hosts the Compose UI: the content computes the window size class, takes theme state from
 * ThemeViewModel through VMView, and renders OuterPage inside that theme on a full-size background
 * surface. The status and navigation bars are tinted with the theme's surface color. One
 * BackPressHandler is both given to the composition and checked first in onBackPressed.
 */
package org.pelvidex.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.MT
import com.github.zsoltk.compose.backpress.BackPressHandler
import com.github.zsoltk.compose.backpress.LocalBackPressHandler
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.koin.ext.info
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.main.outer.compose.OuterPage
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.theme.compose.AscoreTheme
import org.pelvidex.ui.theme.viewmodel.ThemeViewModel

class MainActivity : ComponentActivity() {

  /**
   * The same object is passed to LocalBackPressHandler below, which links composable handlers to
   * the system back button.
   */
  private val backPressHandler = BackPressHandler()

  /**
   * Only when the handler reports the press as unhandled does the default behavior run.
   */
  override fun onBackPressed() {
    if (!backPressHandler.handle()) {
      super.onBackPressed()
    }
  }

  @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    MT.show(this)

    info.get(this)

    super.onCreate(savedInstanceState)
    setContent {
      // Computed from this activity's window and passed down through LocalWindowSizeClass.
      val wsc = calculateWindowSizeClass(this)
      VMView(ThemeViewModel::class) { state, _, _ ->
        AscoreTheme(state.colorScheme) {
          val systemUiController = rememberSystemUiController()
          systemUiController.setStatusBarColor(MaterialTheme.colorScheme.surface)
          systemUiController.setNavigationBarColor(MaterialTheme.colorScheme.surface)

          Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
          ) {
            // Descendants also get onSurface as their default content color and can reach this
            // activity through LocalActivity.
            CompositionLocalProvider(
              LocalBackPressHandler provides backPressHandler,
              LocalActivity provides this@MainActivity,
              LocalContentColor provides MaterialTheme.colorScheme.onSurface,
              LocalWindowSizeClass provides wsc
            ) {
              OuterPage()
            }
          }
        }
      }
    }
  }
}
