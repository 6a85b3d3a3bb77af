// Stand-in for the compose-router library's back-press handling, which no registry here serves:
// written from this project's callers (MainActivity, Router).
package com.github.zsoltk.compose.backpress

import androidx.compose.runtime.staticCompositionLocalOf

/** The handlers that a system back press is offered to, newest first, before the platform's own. */
class BackPressHandler {
    private val handlers = mutableListOf<() -> Boolean>()

    fun add(handler: () -> Boolean) {
        handlers.add(handler)
    }

    fun remove(handler: () -> Boolean) {
        handlers.remove(handler)
    }

    /** True when a handler consumed the press. */
    fun handle(): Boolean = handlers.asReversed().any { it() }
}

val LocalBackPressHandler = staticCompositionLocalOf { BackPressHandler() }
