/*
 * Checks that NumberSelector clamps a step at its bounds of 1 and 10, with a step of 5. The value
 * is held in remembered state, so each change recomposes the selector with the new value.
 */
package org.pelvidex.ui.util

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumberSelectorTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aStepPastEitherBoundStopsAtIt() {
        compose.setContent {
            var value by remember { mutableIntStateOf(8) }
            NumberSelector(1, 10, value, { value = it }, step = 5, editable = false)
        }
        // 8 + 5 = 13 is clamped to 10.
        compose.onNodeWithTag("Plus").performClick()
        compose.onNodeWithText("10").assertExists()
        // The first press gives 10 − 5 = 5; the second gives 0, which is clamped to 1.
        compose.onNodeWithTag("Minus").performClick()
        compose.onNodeWithTag("Minus").performClick()
        compose.onNodeWithText("1").assertExists()
    }
}
