/*
 * Maps each error the engine reports to one with a fixed headline and the error's message, or its
 * toString when it has no message.
 */
package org.pelvidex.ascore2.features.error

import com.pelvidex.kscore.api.KScore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.pelvidex.ascore2.features.crosscutting.model.ErrorDescr

class GetErrorFlowImpl(private val kScore: KScore) : GetErrorFlow {
    override fun invoke(): Flow<ErrorDescr> =
        kScore.errorUpdate().map { ErrorDescr("The score could not be changed", it.message ?: it.toString()) }
}
