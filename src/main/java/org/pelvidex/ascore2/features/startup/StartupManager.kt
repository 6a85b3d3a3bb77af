package org.pelvidex.ascore2.features.startup

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.pelvidex.ascore2.android.billing.BillingManager
import org.pelvidex.ascore2.features.file.AutoSave
import org.pelvidex.ascore2.features.load.usecases.InstallTemplates

/**
 * What the app does once it has started: installs the bundled templates and, where no score is
 * open yet, brings back the one last autosaved. Autosaving itself is started by BaseApplication;
 * the billing manager is built here so that it connects at start-up.
 */
class StartupManager(
    private val autoSave: AutoSave,
    private val kScore: KScore,
    private val installTemplates: InstallTemplates,
    @Suppress("unused") private val billingManager: BillingManager
) {
    private val mutableStarted = MutableStateFlow(false)

    /** Whether start() (or an import in its place) has finished: until then, whether a score is open is not yet known. */
    val started: StateFlow<Boolean> = mutableStarted.asStateFlow()

    fun start() {
        installTemplates()
        if (kScore.score == null) {
            autoSave.restore()
        }
        mutableStarted.value = true
    }

    /** An import the app was opened with, in place of start(), has ended: whether a score is open is known. */
    fun importEnded() {
        mutableStarted.value = true
    }
}
