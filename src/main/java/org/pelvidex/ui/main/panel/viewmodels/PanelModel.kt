/*
 * Holds the panel's current layout identifier as view-model state.
 */
package org.pelvidex.ui.main.panel.viewmodels

import org.pelvidex.ascore2.features.ui.model.LayoutID
import org.pelvidex.ui.base.viewmodel.VMModel

data class PanelModel(
    val layoutID: LayoutID
) : VMModel()
