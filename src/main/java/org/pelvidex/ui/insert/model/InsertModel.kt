package org.pelvidex.ui.insert.model

import org.pelvidex.ui.base.viewmodel.VMModel

/** The state of an insert panel besides the item itself; panels with nothing more use it as is. */
open class InsertModel : VMModel()
