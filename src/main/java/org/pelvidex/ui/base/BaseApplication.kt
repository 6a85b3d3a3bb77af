/*
 * Starts Koin dependency injection when the application is created, then starts the crash handler
 * and the autosave, both taken from that container.
 */
package org.pelvidex.ui.base

import android.app.Application
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.pelvidex.ascore2.features.file.AutoSave
import org.pelvidex.ui.crash.CrashHandler

class BaseApplication : Application() {

    private fun startAutosave() {
        // The by inject() delegate is lazy: the instance is looked up on first use in the next
        // line, so Koin must already be started.
        val autoSave: AutoSave by inject()
        autoSave.startAutoSave()
    }

    private fun startCrashHandler() {
        val crashHandler: CrashHandler by inject()
        crashHandler.init()
    }

    override fun onCreate() {
        super.onCreate()

        startKoin {
            modules(Dependencies.getModules(false))
            androidContext(applicationContext)
        }

        startCrashHandler()
        startAutosave()
    }
}
