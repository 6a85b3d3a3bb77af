package org.pelvidex.ui.screen.viewmodels

import org.pelvidex.ascore2.features.scorelayout.usecases.ScoreLayout
import org.pelvidex.ascore2.features.ui.model.EditItem
import org.pelvidex.ui.base.viewmodel.VMModel

/**
 * The pages' geometry, a counter that goes up whenever the pages must be drawn again, and the
 * selected item with the page it is on, for its edit panel.
 */
data class ScreenModel(val scoreLayout: ScoreLayout, val updateCounter: Int = 0, val editItem: EditItem? = null) : VMModel()
