package org.pelvidex.ui.layout.model

import org.pelvidex.ui.base.viewmodel.VMModel

/**
 * The options shown, and the number of bars per line offered when fixed bars are switched on: the
 * last number chosen, kept while they are off.
 */
data class LayoutOptionModel(val options: List<LayoutOption<*>>, val numFixedBars: Int) : VMModel()
