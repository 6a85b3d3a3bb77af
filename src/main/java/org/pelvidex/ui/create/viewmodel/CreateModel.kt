package org.pelvidex.ui.create.viewmodel

import com.pelvidex.kscore.api.InstrumentGroup
import org.pelvidex.ascore2.features.score.NewScoreDescriptor
import org.pelvidex.ui.base.viewmodel.VMModel

/** The new score as chosen so far, and the instruments there are to choose from. */
data class CreateModel(
    val newScoreDescriptor: NewScoreDescriptor = NewScoreDescriptor(),
    val availableInstruments: List<InstrumentGroup> = listOf()
) : VMModel()
