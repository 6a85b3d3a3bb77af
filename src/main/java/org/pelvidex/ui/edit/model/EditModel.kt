package org.pelvidex.ui.edit.model

import org.pelvidex.ascore2.features.ui.model.EditItem
import org.pelvidex.ui.base.viewmodel.VMModel

/** The selected item an edit panel works on, as it stands after the panel's last change. */
data class EditModel(val editItem: EditItem) : VMModel()
