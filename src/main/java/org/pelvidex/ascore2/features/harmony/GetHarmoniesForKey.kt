/*
 * Contract for getting a list of Harmony values, called with function syntax.
 */
package org.pelvidex.ascore2.features.harmony

import com.pelvidex.kscore.engine.pitch.Harmony

interface GetHarmoniesForKey {
    operator fun invoke(): List<Harmony>
}
