/*
 * Declares the load screen's actions on one stored score: load it or delete it.
 */
package org.pelvidex.ui.load.viewmodels

import org.pelvidex.ui.base.viewmodel.VMInterface
import unnamed.FileInfo

interface LoadInterface : VMInterface {
    fun load(fileInfo: FileInfo)

    fun delete(fileInfo: FileInfo)
}
