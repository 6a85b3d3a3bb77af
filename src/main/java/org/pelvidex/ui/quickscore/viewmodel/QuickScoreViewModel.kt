/*
 * Backs the quick score screen by passing create calls straight to CreateDefaultScore. The view
 * model serves as its own interface and holds no state.
 */
package org.pelvidex.ui.quickscore.viewmodel

import org.pelvidex.ascore2.features.score.CreateDefaultScore
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect

class QuickScoreViewModel(private val createDefaultScore: CreateDefaultScore) :
    BaseViewModel<VMModel, QuickScoreInterface, VMSideEffect>(),
    QuickScoreInterface {

    override fun create() {
        createDefaultScore()
    }

    override fun getInterface(): QuickScoreInterface {
        return this
    }

    /**
     * An anonymous empty VMModel, since this screen has no data.
     */
    override suspend fun initState(): Result<VMModel> = object : VMModel() {}.ok()
}
