package org.pelvidex.ui.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A view model holding one state of type [M], offering its view the interface [I] and sending it
 * side effects of type [E]. The state is null until [initState] has succeeded, and views show
 * nothing until then.
 */
abstract class BaseViewModel<M : VMModel, I : VMInterface, E : VMSideEffect> : ViewModel(), VMInterface {

    private val mutableState = MutableStateFlow<M?>(null)
    val state: StateFlow<M?> = mutableState.asStateFlow()

    private val mutableEffects = MutableSharedFlow<E>()
    override val effectFlow: SharedFlow<E> = mutableEffects.asSharedFlow()

    /** The first state, computed when a view first starts this view model. */
    abstract suspend fun initState(): Result<M>

    abstract fun getInterface(): I

    /**
     * Sets the state to [f] of the current state. Does nothing while there is no state yet:
     * initState reads the current values itself.
     */
    fun update(f: (M) -> M) {
        mutableState.value?.let { mutableState.value = f(it) }
    }

    /**
     * Runs [action] on the current state: its result becomes the new state, or, if it fails, the
     * failure goes out as [errorEffect] and the state stays as it was.
     */
    fun receiveAction(action: suspend (M) -> Result<M>) {
        viewModelScope.launch {
            val current = mutableState.value ?: return@launch
            action(current).fold({ mutableState.value = it }, { fail(it) })
        }
    }

    /** Starts the view model for a view: runs initState once, until it has given a state. */
    suspend fun init() {
        if (mutableState.value == null) {
            initState().fold({ mutableState.value = it }, { fail(it) })
        }
    }

    /**
     * The side effect that tells the view of a failure; none by default, as only the view models
     * whose views show errors have an effect for it.
     */
    protected open fun errorEffect(error: Throwable): E? = null

    /** Sends the effect to the view, once the view listens: one sent before that is not lost. */
    protected fun sendEffect(effect: E) {
        viewModelScope.launch {
            mutableEffects.subscriptionCount.first { it > 0 }
            mutableEffects.emit(effect)
        }
    }

    private fun fail(error: Throwable) {
        Timber.e(error)
        errorEffect(error)?.let { sendEffect(it) }
    }
}
