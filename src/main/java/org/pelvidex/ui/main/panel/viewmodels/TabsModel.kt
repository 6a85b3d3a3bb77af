/*
 * Tab state: the selectable labels, a short flag and the selected index.
 */
package org.pelvidex.ui.main.panel.viewmodels

import org.pelvidex.ui.base.viewmodel.VMModel

data class TabsModel(
    val short: Boolean,
    val instruments: List<TabSelection>,
    val selected: Int
) : VMModel()
