/*
 * Declares the check for whether a location lies in the score.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.Location

interface LocationIsInScore {
    operator fun invoke(location:Location): Boolean
}
