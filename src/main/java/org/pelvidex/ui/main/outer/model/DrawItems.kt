/*
 * Defines the navigation drawer's fixed content as one read-only top-level list of titled groups,
 * each holding entries that pair a label string resource with the LayoutID to open.
 */
package org.pelvidex.ui.main.outer.model

import org.pelvidex.ascore2.features.ui.model.LayoutID.*
import org.pelvidex.ui.R

/**
 * The third argument true sets requiresPurchase. Here only the load, save, print and export
 * entries set it, while IMPORT and every new-score and settings entry keep the false default.
 * R.string.save labels both SAVE_SCORE and EXPORT_SAVE, so those two entries differ only by layout
 * id.
 */
val drawerItems = listOf(
    DrawerItemGroup(
        R.string.new_score,
        listOf(
            DrawerItem(R.string.full_score, NEW_SCORE),
            DrawerItem(R.string.quick_score, QUICK_SCORE),
            DrawerItem(R.string.new_score_template_short, NEW_SCORE_TEMPLATE)
        )
    ),
    DrawerItemGroup(
        R.string.file,
        listOf(
            DrawerItem(R.string.load, LOAD_SCORE, true),
            DrawerItem(R.string.save, SAVE_SCORE, true),
            DrawerItem(R.string.print, PRINT_SCORE, true)

        )
    ),
    DrawerItemGroup(
        R.string.export_import,
        listOf(
            DrawerItem(R.string.pdf, EXPORT_PDF, true),
            DrawerItem(R.string.mxml, EXPORT_MXML, true),
            DrawerItem(R.string.midi, EXPORT_MIDI, true),
            DrawerItem(R.string.mp3, EXPORT_MP3, true),
            DrawerItem(R.string.wav, EXPORT_WAV, true),
            DrawerItem(R.string.save, EXPORT_SAVE, true),
            DrawerItem(R.string.importFile, IMPORT)

        )
    ),
    DrawerItemGroup(
        R.string.settings,
        listOf(
            DrawerItem(R.string.instruments, MANAGE_SOUNDFONT),
            DrawerItem(R.string.settings, SETTINGS_LAYOUT),
            DrawerItem(R.string.about, ABOUT),
            DrawerItem(R.string.manual, MANUAL),
            DrawerItem(R.string.donate, DONATE)
        )
    )
)
