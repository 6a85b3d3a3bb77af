/*
 * Opens a dialog for a drawer or popup layout id and picks its content by that id. Most contents
 * are handed dismiss so they can close the dialog themselves; PrintFile, ImportView,
 * InstrumentManage, Settings, About and LayoutOptions are not, and leave closing to the dialog's
 * own dismiss request. Only score creation depends on the window's width class. An id not listed,
 * such as a panel id like KEYBOARD, still opens the dialog, but with nothing in it.
 */
package org.pelvidex.ui.main.popup.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pelvidex.kscore.engine.types.ExportType
import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ui.about.compose.About
import org.pelvidex.ui.create.compose.compact.CreateScoreCompact
import org.pelvidex.ui.create.compose.expanded.CreateScoreExpanded
import org.pelvidex.ui.createfromtemplate.compose.CreateFromTemplate
import org.pelvidex.ui.donate.compose.Donate
import org.pelvidex.ui.export.PrintFile
import org.pelvidex.ui.export.compose.Export
import org.pelvidex.ui.imports.compose.ImportView
import org.pelvidex.ui.layout.compose.LayoutOptions
import org.pelvidex.ui.load.compose.LoadScore
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.play.compose.Mixer
import org.pelvidex.ui.quickscore.compose.QuickScore
import org.pelvidex.ui.save.compose.SaveScore
import org.pelvidex.ui.settings.compose.InstrumentManage
import org.pelvidex.ui.settings.compose.Settings
import unnamed.Help

/** The manual's contents page, shown for the drawer's manual item. */
private const val MANUAL_INDEX = "index"

/** The dialog of each drawer item and top-row popup; [dismiss] closes it. */
@Composable
fun SettingsDialog(layoutID: LayoutID, dismiss: () -> Unit) {
    // True only when the window width is in the Compact class. Outside a provider,
    // LocalWindowSizeClass gives a 400 by 800 dp class, so previews come out compact.
    val compact = LocalWindowSizeClass.current.compact()
    // Turning off usePlatformDefaultWidth lets each content set its own width rather than take the
    // platform's standard dialog width. The dialog's own dismiss request also calls dismiss.
    Dialog(onDismissRequest = dismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        when (layoutID) {
            // A 400 dp wide phone gets CreateScoreCompact; the 1280 dp tabletWindowSize is
            // Expanded and gets CreateScoreExpanded.
            LayoutID.NEW_SCORE -> if (compact) CreateScoreCompact(dismiss) else CreateScoreExpanded(dismiss)
            LayoutID.QUICK_SCORE -> QuickScore(dismiss)
            LayoutID.NEW_SCORE_TEMPLATE -> CreateFromTemplate(dismiss)
            LayoutID.LOAD_SCORE -> LoadScore(dismiss)
            LayoutID.SAVE_SCORE -> SaveScore(dismiss)
            LayoutID.PRINT_SCORE -> PrintFile()
            // All six export ids share one Export screen and differ only in the ExportType passed.
            LayoutID.EXPORT_PDF -> Export(ExportType.PDF, dismiss)
            LayoutID.EXPORT_MXML -> Export(ExportType.MXML, dismiss)
            LayoutID.EXPORT_MIDI -> Export(ExportType.MIDI, dismiss)
            LayoutID.EXPORT_MP3 -> Export(ExportType.MP3, dismiss)
            LayoutID.EXPORT_WAV -> Export(ExportType.WAV, dismiss)
            LayoutID.EXPORT_SAVE -> Export(ExportType.SAVE, dismiss)
            LayoutID.IMPORT -> ImportView()
            LayoutID.MANAGE_SOUNDFONT -> InstrumentManage()
            LayoutID.SETTINGS_LAYOUT -> Settings()
            LayoutID.ABOUT -> About()
            // Help opens at MANUAL_INDEX rather than at a topic.
            LayoutID.MANUAL -> Help(MANUAL_INDEX, dismiss)
            LayoutID.DONATE -> Donate(dismiss)
            LayoutID.MIXER -> Mixer(dismiss)
            LayoutID.LAYOUT_OPTIONS -> LayoutOptions()
            else -> {}
        }
    }
}
