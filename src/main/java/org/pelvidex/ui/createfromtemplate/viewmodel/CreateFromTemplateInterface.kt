package org.pelvidex.ui.createfromtemplate.viewmodel

import org.pelvidex.ui.base.viewmodel.VMInterface
import unnamed.FileInfo

interface CreateFromTemplateInterface : VMInterface {
    fun create(templateName: String)

    fun delete(fileInfo: FileInfo)

    /** Reads the templates anew, as one may have been saved since the list was read. */
    fun refresh()
}
