/*
 * Hosts the main page inside a modal navigation drawer and layers settings dialogs over it. Three
 * remembered states drive it: the drawer state, a nullable popup layout and a mixer flag. Drawer
 * picks and main-page callbacks write these states, and dismissing a dialog resets its state to
 * null or false.
 */
package org.pelvidex.ui.main.outer.compose

import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ui.main.inputpage.compose.MainPageView
import org.pelvidex.ui.main.outer.model.drawerItems
import org.pelvidex.ui.main.popup.compose.SettingsDialog

@Composable
fun OuterPage() {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val coScope = rememberCoroutineScope()
    // Null means no popup; any non-null layout composes a SettingsDialog for it.
    val popupLayout = remember { mutableStateOf<LayoutID?>(null) }
    val showMixer = remember { mutableStateOf(false) }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            DrawerItems(
                groups = drawerItems,
                {
                    popupLayout.value = it.layoutID
                    // Closing the drawer suspends while it animates, so it runs in the
                    // composition-bound scope.
                    coScope.launch {
                        drawerState.close()
                    }
                },
                { coScope.launch { drawerState.close() } })
        },
        content = {
            MainPageView(
                openDrawer = { coScope.launch { drawerState.open() } },
                setPopupLayout = {
                    popupLayout.value = it
                },
                toggleMixer = { showMixer.value = !showMixer.value },
                // With no score there is nothing to edit, so the user is offered a new one.
                onScoreEmpty = { popupLayout.value = LayoutID.NEW_SCORE }
            )
            popupLayout.value?.let {
                SettingsDialog(it) {
                    popupLayout.value = null
                }
            }
            if (showMixer.value) {
                // The mixer has its own flag, separate from popupLayout, so both dialogs can be
                // shown at once.
                SettingsDialog(LayoutID.MIXER) { showMixer.value = false }
            }
        }
    )

}
