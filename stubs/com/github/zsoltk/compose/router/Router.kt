// Stand-in for the compose-router library's Router, which no registry here serves: written from
// this project's callers (CreateScoreCompact, CreateScoreExpanded).
package com.github.zsoltk.compose.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import com.github.zsoltk.compose.backpress.LocalBackPressHandler

/** The routes shown so far; the last one is on screen. A change recomposes the router's children. */
class BackStack<T>(root: T) {
    private val elements = mutableStateListOf(root)

    fun last(): T = elements.last()

    fun push(element: T) {
        elements.add(element)
    }

    /** Goes back one route; false on the root, which stays. */
    fun pop(): Boolean = if (elements.size > 1) {
        elements.removeAt(elements.lastIndex)
        true
    } else false

    fun newRoot(element: T) {
        elements.clear()
        elements.add(element)
    }
}

/** Shows children(backStack), starting at defaultRouting; a back press pops the stack. */
@Composable
fun <T : Any> Router(contextId: String, defaultRouting: T, children: @Composable (BackStack<T>) -> Unit) {
    val backStack = remember(contextId) { BackStack(defaultRouting) }
    val handler = LocalBackPressHandler.current
    DisposableEffect(backStack, handler) {
        val onBack = { backStack.pop() }
        handler.add(onBack)
        onDispose { handler.remove(onBack) }
    }
    children(backStack)
}
