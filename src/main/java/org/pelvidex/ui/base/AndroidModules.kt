/*
 * Registers the Android-side services in one Koin module body, each bound under its own class so
 * that other definitions can fetch it with get.
 */
package org.pelvidex.ui.base

import com.pelvidex.ascore.external.interfaces.ScoreLoader
import com.pelvidex.kscore.api.DrawableGetter
import com.pelvidex.kscore.api.InstrumentGetter
import com.pelvidex.kscore.api.SoundManager
import com.pelvidex.kscore.log.KSLogger

import org.koin.dsl.ModuleDeclaration
import org.pelvidex.ascore2.android.export.AndroidImporter
import org.pelvidex.ui.crash.CrashHandler

import unnamed.ResourceManager
import unnamed.SamplerManager
import unnamed.TextFontManager

/**
 * Each single is built lazily on first lookup and then shared by all callers; none of them takes
 * dependencies, so their order here does not matter.
 */
internal val androidModules: ModuleDeclaration = {
    single { KSLogger() }
    single { ResourceManager() }
    single { SamplerManager() }
    single { InstrumentGetter() }
    single { SoundManager() }
    single { TextFontManager() }
    single { DrawableGetter() }
    single { ScoreLoader() }
    single { AndroidImporter() }
    single { CrashHandler() }
}
