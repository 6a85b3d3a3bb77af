/*
 * Copies each asset in the templates folder into template storage unless a stored template with
 * the same name already exists. The work runs in a coroutine on the IO dispatcher, so invoke
 * returns before the copying finishes.
 */
package org.pelvidex.ascore2.features.load.usecases

import android.content.Context
import com.pelvidex.kscore.engine.types.FileSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils
import timber.log.Timber
import unnamed.ResourceManager

class InstallTemplatesImpl(private val resourceManager: ResourceManager, private val context: Context) :
    InstallTemplates {

    /**
     * The scope belongs to this instance and is never cancelled in this class.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun invoke() {
        coroutineScope.launch {
            try {
                val assetList = context.assets.list("templates")
                val savedTemplates = resourceManager.getSavedFiles(FileSource.TEMPLATE)
                assetList?.toList()?.forEach {
                    // Matching is by exact name, so an existing template is never overwritten.
                    savedTemplates.find { saved -> saved.name == it } ?: run {
                        context.assets.open("templates/$it").use { stream ->
                            resourceManager.saveScore(it, IOUtils.toByteArray(stream), FileSource.TEMPLATE)
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any failure, such as listing or reading an asset, stops the remaining copies and
                // is only logged.
                Timber.e("Failed installing templates")
                Timber.e(ex)

            }
        }
    }
}
