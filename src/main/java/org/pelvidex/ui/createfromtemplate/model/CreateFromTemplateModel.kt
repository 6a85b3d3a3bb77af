/*
 * The template files listed for the user to start a score from.
 */
package org.pelvidex.ui.createfromtemplate.model

import org.pelvidex.ui.base.viewmodel.VMModel
import unnamed.FileInfo

data class CreateFromTemplateModel(val templates: List<FileInfo>) : VMModel()
