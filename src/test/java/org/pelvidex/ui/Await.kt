package org.pelvidex.ui

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds: the view models collect on the main thread what
 * the use cases send from other threads.
 */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 3000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(10)
    }
}
