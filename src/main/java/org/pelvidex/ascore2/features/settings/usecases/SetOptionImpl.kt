/*
 * Forwards the key and value to KScore.setOption and returns the Unit result of that call, without
 * checking the value here.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam

class SetOptionImpl constructor(
    private val kScore: KScore
) : SetOption {
    override operator fun <T> invoke(eventParam: EventParam, option: T) {
        return kScore.setOption(eventParam, option)
    }

}
