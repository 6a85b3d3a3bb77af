/*
 * State for the save screen: the title shown and the chosen file source.
 */
package org.pelvidex.ui.save.viewmodel

import com.pelvidex.kscore.engine.types.FileSource

import org.pelvidex.ui.base.viewmodel.VMModel

data class SaveModel(val scoreTitle: String, val source: FileSource) :
    VMModel()
