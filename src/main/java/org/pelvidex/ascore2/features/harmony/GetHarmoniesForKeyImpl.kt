/*
 * Forwards each call straight to KScore.getHarmoniesForKey and returns that list, with no caching
 * here.
 */
package org.pelvidex.ascore2.features.harmony

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.pitch.Harmony

class GetHarmoniesForKeyImpl(private val kScore: KScore) : GetHarmoniesForKey {
    override fun invoke(): List<Harmony> = kScore.getHarmoniesForKey()
}
