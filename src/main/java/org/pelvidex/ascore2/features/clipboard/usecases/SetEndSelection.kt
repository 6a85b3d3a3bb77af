package org.pelvidex.ascore2.features.clipboard.usecases

import com.pelvidex.kscore.api.Location

interface SetEndSelection {
    /**
     * Returns a Result that callers should check before assuming the end was set.
     */
    operator fun invoke(location: Location): Result<Unit>
}
