/*
 * Declares the save screen's actions: saving under a name and choosing the file source.
 */
package org.pelvidex.ui.save.viewmodel

import com.pelvidex.kscore.engine.types.FileSource

import org.pelvidex.ui.base.viewmodel.VMInterface

interface SaveInterface : VMInterface {
    fun saveInternal(name: String)
    fun setFileSource(source: FileSource)

}
