/*
 * Defines a small counter on BaseViewModel and tests how its state and effects flow. initState
 * gives Count(1); add sends a step through receiveAction, whose ok result becomes the new state
 * and whose failure errorEffect turns into a Refused effect. The tests show that update does
 * nothing before init, and that a failed action keeps the state and sends one effect.
 */
package org.pelvidex.ui.base.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.util.failure
import org.pelvidex.ascore2.util.ok
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

data class Count(val value: Int) : VMModel()

interface Counter : VMInterface {
    fun add(amount: Int)
}

data class Refused(val reason: String?) : VMSideEffect()

/** A counter that may not go below zero, and says so through its error effect. */
class CounterViewModel : BaseViewModel<Count, Counter, Refused>(), Counter {
    override suspend fun initState() = ok(Count(1))
    override fun getInterface() = this
    override fun errorEffect(error: Throwable) = Refused(error.message)

    /**
     * Example: from 3, add(-5) gives -2, so the step fails with "below zero" and the count stays
     * 3.
     */
    override fun add(amount: Int) = receiveAction { count ->
        if (count.value + amount < 0) failure("below zero") else ok(Count(count.value + amount))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {
    private val viewModel = CounterViewModel()

    @Test
    fun updateChangesTheStateOnceInitHasSetOne() {
        // The state is still null before init, so this update is dropped.
        viewModel.update { Count(5) }
        assertNull(viewModel.state.value)
        runBlocking { viewModel.init() }
        viewModel.update { Count(it.value + 1) }
        assertEquals(Count(2), viewModel.state.value)
    }

    @Test
    fun aFailedActionKeepsTheStateAndSendsTheErrorEffect() {
        runBlocking { viewModel.init() }
        val effects = mutableListOf<Refused>()
        // Collection starts before the actions; idling the main looper then lets the queued work
        // run before the asserts.
        viewModel.viewModelScope.launch { viewModel.effectFlow.collect { effects += it } }
        viewModel.add(2)
        viewModel.add(-5)
        shadowOf(Looper.getMainLooper()).idle()
        // 1 + 2 = 3 succeeds; 3 - 5 = -2 fails, so 3 stays and exactly one Refused effect is sent.
        assertEquals(Count(3), viewModel.state.value)
        assertEquals(listOf(Refused("below zero")), effects)
    }
}
