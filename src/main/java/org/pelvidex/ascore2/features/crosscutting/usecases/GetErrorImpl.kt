package org.pelvidex.ascore2.features.crosscutting.usecases

import com.pelvidex.kscore.api.KScore
import org.pelvidex.ascore2.features.error.GetErrorFlow
import org.pelvidex.ascore2.features.error.GetErrorFlowImpl

/** The same errors as GetErrorFlowImpl, under the name getErrorDefinition registers. */
class GetErrorImpl(kScore: KScore) : GetErrorFlow by GetErrorFlowImpl(kScore)
