/*
 * Composes the main input page from a view model's state and the activity's intent. When the state
 * is non-null, dialogs for errors, help and an incoming intent are drawn over one of two layouts:
 * a full-screen score area, or a top row above a score area with a slide-in panel. `model.init()`
 * is launched once, and Error side effects from `effectFlow` fill a local alert state that the
 * dialog clears. `ScreenBox` serves both layouts, and the `currentPage` state is held by the
 * caller, so the page is kept when the layout switches.
 */
package org.pelvidex.ui.main.inputpage.compose

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.getViewModel
import org.pelvidex.ascore2.features.crosscutting.model.ErrorDescr
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ui.LocalActivity
import org.pelvidex.ui.clipboard.compose.ClipboardExtraView
import org.pelvidex.ui.clipboard.compose.ClipboardView
import org.pelvidex.ui.common.block
import org.pelvidex.ui.imports.IntentView
import org.pelvidex.ui.main.inputpage.viewmodel.MainPageModel
import org.pelvidex.ui.main.inputpage.viewmodel.MainPageSideEffect
import org.pelvidex.ui.main.inputpage.viewmodel.MainPageViewModel
import org.pelvidex.ui.main.panel.compose.Panel
import org.pelvidex.ui.main.toprow.TopRow
import org.pelvidex.ui.main.utility.compose.UtilityRow
import org.pelvidex.ui.screen.compose.ScreenView
import org.pelvidex.ui.screen.compose.ScreenZoom
import org.pelvidex.ui.util.DraggableItem
import timber.log.Timber
import unnamed.Help

@Composable
fun MainPageView(
    openDrawer: () -> Unit,
    setPopupLayout: (LayoutID) -> Unit,
    toggleMixer: () -> Unit,
    onScoreEmpty: () -> Unit
) {
    val currentActivity = LocalActivity.current
    // Starts as the activity's intent and is set to null once `IntentView` finishes. Because it is
    // saveable, a recreated activity does not show the same intent dialog again.
    var intent: Intent? by rememberSaveable {
        mutableStateOf(currentActivity?.intent)
    }
    // Read from the activity's current intent on each recomposition rather than from saved state,
    // so a newly delivered intent changes the key of the effect below.
    val data: Uri? = currentActivity?.intent?.data
    // The data last picked up, saved with the intent, so a recreated activity's same data is not new
    var seenData: Uri? by rememberSaveable { mutableStateOf(data) }
    // Pick up a new incoming intent whenever its data changes
    LaunchedEffect(data) {
        // On a recreation the data equals the saved `seenData`, so the restored `intent`, possibly
        // already null, is kept. Only a different Uri, such as a second file opened while the page
        // is up, brings the intent back.
        if (data != seenData) {
            seenData = data
            intent = currentActivity?.intent
        }
    }

    val model = getViewModel<MainPageViewModel>()
    // The `Unit` key runs `init` once while `MainPageView` stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.init()
    }

    val state = model.state.collectAsState()

    val modelCopy = state.value

    // Until the model publishes a state, nothing is drawn, including the intent and help dialogs.
    if (modelCopy != null) {
        Box(modifier = Modifier.testTag("")) {

            val mpi = model.getInterface()
            val mainPageModel = modelCopy

            val effectFlow = model.effectFlow
            val coScope = rememberCoroutineScope()
            val alertText = remember {
                mutableStateOf<ErrorDescr?>(null)
            }

            // Remembered but not saveable, so it returns to 1 after recreation. It is held here so
            // that both `ScreenBox` branches read and write the same page.
            val currentPage = remember {
                mutableStateOf(1)
            }
            // The collector runs in `coScope`, which is cancelled when this Box leaves
            // composition. `collectLatest` drops the handling of an effect when a newer one
            // arrives, and effects other than Error are ignored.
            LaunchedEffect(Unit) {
                coScope.launch {
                    effectFlow.collectLatest {
                        when (it) {
                            is MainPageSideEffect.Error -> alertText.value = it.errorDescr
                        }
                    }
                }
            }
            // The dialog is shown while an error is set. Dismissing it or pressing OK clears the
            // error, and a later Error effect replaces the one on screen.
            alertText.value?.let {
                AlertDialog(
                    onDismissRequest = { alertText.value = null },
                    confirmButton = { Button(onClick = { alertText.value = null }) { Text("OK") } },
                    title = {
                        Text(
                            it.headline,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    text = {
                        Text(
                            it.message,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                )
            }
            // The key comes from model state, so the dialog closes only after `dismissHelp` makes
            // the model publish a state without it.
            mainPageModel.helpKey?.let {
                Dialog(onDismissRequest = { mpi.dismissHelp() }) {
                    Help(it) { mpi.dismissHelp() }
                }
            }

            intent?.let {
                // Dismiss requests are ignored, so a back press or an outside tap does not close
                // it. Only `IntentView`'s callback clears the saved intent.
                Dialog(onDismissRequest = {}) {
                    IntentView(it) { intent = null }
                }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // Both flags are saveable, so panel visibility and full-screen mode survive
                // recreation.
                var showPanel by rememberSaveable { mutableStateOf(true) }
                var fullScreen by rememberSaveable { mutableStateOf(false) }

                // Enabled only in full screen, where back returns to the normal layout instead of
                // reaching the activity's own back handling.
                BackHandler(fullScreen) {
                    fullScreen = false
                }

                if (fullScreen) {
                    // Full screen passes `center` as true. The normal layout below passes false
                    // and adds no top row or panel.
                    ScreenBox(Modifier.fillMaxSize(), true, mainPageModel, currentPage, onScoreEmpty) {
                        mpi.toggleVertical()
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.TopCenter),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The callbacks are passed by position: options popup, enter full screen,
                        // mixer, then vertical toggle. Their order must match `TopRow`'s
                        // parameters.
                        TopRow(
                            Modifier.height(block()),
                            mainPageModel.canShowTabs,
                            mainPageModel.vertical,
                            openDrawer,
                            {
                                setPopupLayout(LayoutID.LAYOUT_OPTIONS)
                            },
                            { fullScreen = true },
                            { toggleMixer() },
                            { mpi.toggleVertical() }
                        )
                        Box(modifier = Modifier.fillMaxWidth()) {
                            ScreenBox(
                                modifier = Modifier.fillMaxSize(),
                                false,
                                mainPageModel,
                                currentPage,
                                onScoreEmpty,
                            ) {
                                mpi.toggleVertical()
                            }
                            Timber.e("Panel show $showPanel")
                            // Overlaid on the score area and pinned to the bottom of the Box, so
                            // the panel covers the screen's lower part rather than pushing it up.
                            Column(
                                modifier = Modifier.align(Alignment.BottomCenter),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Each slide lambda returns the full height, so the panel moves in
                                // from, and out to, just below its own position.
                                AnimatedVisibility(
                                    visible = showPanel,
                                    enter = slideInVertically { it },
                                    exit = slideOutVertically { it }
                                ) {
                                    Panel()
                                }
                                // The utility row stays visible when the panel is hidden, and its
                                // toggle is the only control here that flips `showPanel`.
                                UtilityRow(showPanel) {
                                    showPanel = !showPanel
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the score screen in a Box and, depending on model flags, lays draggable clipboard and zoom
 * overlays over it. Each overlay's offset is remembered in this composable, so a new instance
 * starts from the initial offsets. Switching between full screen and the normal layout creates
 * such an instance.
 */
@Composable
private fun ScreenBox(
    modifier: Modifier,
    center: Boolean,
    model: MainPageModel,
    currentPage: MutableState<Int>,
    onScoreEmpty: () -> Unit,
    toggleVertical: () -> Unit
) {
    // These starting offsets are applied inside `DraggableItem` relative to each item's alignment:
    // top center for the clipboard, bottom center for the extra view.
    val clipboardOffset = remember {
        mutableStateOf(Offset(0f, 10f))
    }
    val clipboardExtraOffset = remember {
        mutableStateOf(Offset(0f, -50f))
    }

    val zoomOffset = remember {
        mutableStateOf(Offset(0f, 0f))
    }
    Box(modifier) {
        ScreenView(
            model.vertical,
            center,
            currentPage,
            onScoreEmpty,
            toggleVertical
        )
        // A single flag shows both the clipboard and its extra view together.
        if (model.showClipboard) {
            DraggableItem(
                modifier = Modifier
                    .align(Alignment.TopCenter),
                clipboardOffset
            ) {
                ClipboardView(modifier = Modifier)
            }
            DraggableItem(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                clipboardExtraOffset
            ) {
                ClipboardExtraView()
            }
        }
        // The zoom appears only when the flag is set and an area is selected. With no selection
        // nothing is drawn, even if zoom is on.
        if (model.showNoteZoom) {
            model.selectedArea?.let {
                DraggableItem(
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    zoomOffset
                ) {
                    ScreenZoom(Modifier.align(Alignment.TopEnd), it)
                }
            }
        }
    }
}
