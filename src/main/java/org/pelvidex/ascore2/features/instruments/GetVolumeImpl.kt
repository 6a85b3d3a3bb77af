/*
 * Asks kScore for the given part's volume and returns it unchanged.
 */
package org.pelvidex.ascore2.features.instruments

import com.pelvidex.kscore.api.KScore

internal class GetVolumeImpl(private val kScore: KScore) : GetVolume {
    override fun invoke(part: Int): Int {
        return kScore.getVolume(part)
    }
}
