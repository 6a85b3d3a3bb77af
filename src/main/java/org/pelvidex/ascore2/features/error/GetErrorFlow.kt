package org.pelvidex.ascore2.features.error

import kotlinx.coroutines.flow.Flow
import org.pelvidex.ascore2.features.crosscutting.model.ErrorDescr

/** The edits the score refused, as errors to show. */
interface GetErrorFlow {
    operator fun invoke(): Flow<ErrorDescr>
}
