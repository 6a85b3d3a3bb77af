/*
 * Renders SettingsInternal with a hand-built SettingsModel and a StubSettingsInterface passed as
 * si.
 */
package org.pelvidex.ui.settings.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.core.area.factory.TextType
import org.pelvidex.ui.settings.model.SettingsModel
import org.pelvidex.ui.stubs.StubSettingsInterface

internal val settingsWithStubs: @Composable (() -> Unit) = {
    SettingsInternal(
        model = SettingsModel(
            MaterialTheme.colorScheme,
            listOf("default", "cursive", "gothic"),
            TextType.values().map { it to "default" }.toMap(),
            "default",
        ),
        si = StubSettingsInterface(),
    )
}
