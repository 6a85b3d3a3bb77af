/*
 * Places a marker through kScore inside tryResult. It returns ok(Unit) only after setMarker has
 * returned.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ascore2.util.tryResult

internal class SetMarkerImpl(private val kScore: KScore) : SetMarker {
    override fun invoke(location: Location): Result<Unit> {
        return tryResult {
            kScore.setMarker(location)
            ok(Unit)
        }
    }
}
