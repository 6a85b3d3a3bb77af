/*
 * Returns the list from ResourceManager.getTextFonts unchanged, so its order and contents are
 * decided by that call.
 */
package org.pelvidex.ascore2.features.settings.usecases

import unnamed.ResourceManager

class GetAvailableFontsImpl constructor(
    private val resourceManager: ResourceManager
) : GetAvailableFonts {
    override operator fun invoke() : List<String> {
        return resourceManager.getTextFonts()
    }
}
