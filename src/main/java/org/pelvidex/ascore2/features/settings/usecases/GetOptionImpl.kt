/*
 * Forwards the key to KScore.getOption and returns that result as the caller-chosen type T,
 * without checking it here.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam

class GetOptionImpl constructor(
    private val kScore: KScore
) : GetOption {
    override operator fun <T> invoke(option: EventParam): T {
        return kScore.getOption(option)
    }
}
