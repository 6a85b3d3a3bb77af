/*
 * Declares a view-model interface that selects a tab by integer index.
 */
package org.pelvidex.ui.main.panel.viewmodels

import org.pelvidex.ui.base.viewmodel.VMInterface

interface TabsInterface : VMInterface {
    fun select(part: Int)
}
