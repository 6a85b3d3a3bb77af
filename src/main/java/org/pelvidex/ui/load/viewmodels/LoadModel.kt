package org.pelvidex.ui.load.viewmodels

import com.pelvidex.kscore.engine.types.FileSource
import org.pelvidex.ui.base.viewmodel.VMModel
import unnamed.FileInfo

/** How far loading has got, in percent. */
data class ProgressDescr(val progress: Float)

/** The stored scores by store; while one loads, its name and progress. */
data class LoadModel(
    val fileNames: Map<FileSource, List<FileInfo>>,
    val loadingScore: String? = null,
    val progress: ProgressDescr? = null
) : VMModel()
