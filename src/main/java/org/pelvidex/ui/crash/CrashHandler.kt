package org.pelvidex.ui.crash

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import java.io.File

/**
 * Records a crash before the app goes: the stack trace goes to the log and to crash.txt in the
 * app's files, then the handler that was there before takes over.
 */
class CrashHandler : KoinComponent {
    fun init() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val report = File(get<Context>().filesDir, "crash.txt")
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Timber.e(throwable, "Crash in ${thread.name}")
            runCatching { report.writeText(throwable.stackTraceToString()) }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
