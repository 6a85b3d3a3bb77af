/*
 * Returns kScore's current file name exactly as kScore reports it.
 */
package org.pelvidex.ascore2.features.save

import com.pelvidex.kscore.api.KScore

class GetFileNameImpl(private val kScore: KScore) : GetFileName {
    override operator fun invoke(): String {
        return kScore.currentFilename
    }
}
