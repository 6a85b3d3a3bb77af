/*
 * Declares an action that places a marker at a Location and returns a Result.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.Location

interface SetMarker {
    operator fun invoke(location: Location): Result<Unit>
}
