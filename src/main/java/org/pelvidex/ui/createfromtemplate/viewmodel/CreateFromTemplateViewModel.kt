/*
 * Lists the saved scores filed under FileSource.TEMPLATE, sorted by name, and reads them afresh
 * after a delete or a refresh. A source with no entry gives an empty list rather than failing.
 */
package org.pelvidex.ui.createfromtemplate.viewmodel

import com.pelvidex.kscore.engine.types.FileSource
import org.pelvidex.ascore2.features.load.usecases.DeleteScore
import org.pelvidex.ascore2.features.load.usecases.GetSavedScores
import org.pelvidex.ascore2.features.score.CreateScoreFromTemplate
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel
import org.pelvidex.ui.base.viewmodel.VMSideEffect
import org.pelvidex.ui.createfromtemplate.model.CreateFromTemplateModel
import unnamed.FileInfo

class CreateFromTemplateViewModel(
    private val getSavedScores: GetSavedScores,
    private val createScoreFromTemplate: CreateScoreFromTemplate,
    private val deleteScore: DeleteScore
) : BaseViewModel<CreateFromTemplateModel, CreateFromTemplateInterface, VMSideEffect>(), CreateFromTemplateInterface {

    override fun getInterface(): CreateFromTemplateInterface = this

    override suspend fun initState() = CreateFromTemplateModel(templates()).ok()

    override fun create(templateName: String) {
        // Only passes the name on; the listed templates stay as they are.
        createScoreFromTemplate(templateName)
    }

    override fun delete(fileInfo: FileInfo) {
        deleteScore(fileInfo)
        // Reading the list again after the delete drops the removed template from it.
        refresh()
    }

    /**
     * Does nothing before initState has given a state, as update skips then.
     */
    override fun refresh() = update { it.copy(templates = templates()) }

    private fun templates() = getSavedScores()[FileSource.TEMPLATE].orEmpty().sortedBy { it.name }
}
