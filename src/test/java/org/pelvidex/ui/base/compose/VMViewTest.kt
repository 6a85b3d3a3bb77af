/*
 * Renders VMView for CounterViewModel inside a KoinContext and checks that the content lambda gets
 * both the view model's state and its interface. The count starts at 1, a click calls add(2)
 * through the interface, and the text then reads "Count 3".
 */
package org.pelvidex.ui.base.compose

import android.app.Application
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.compose.KoinContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.pelvidex.ui.base.viewmodel.CounterViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VMViewTest {
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun before() {
            startKoin { modules(module { viewModel { CounterViewModel() } }) }
        }

        override fun after() {
            stopKoin()
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun showsTheStateOfTheKoinViewModelAndPassesItsInterface() {
        compose.setContent {
            KoinContext {
                // The lambda receives the state, the interface and a third value that is not used
                // here.
                VMView(CounterViewModel::class) { count, counter, _ ->
                    Text("Count ${count.value}", Modifier.clickable { counter.add(2) })
                }
            }
        }
        compose.onNodeWithText("Count 1").performClick()
        compose.onNodeWithText("Count 3").assertExists()
    }
}
