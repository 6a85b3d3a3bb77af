/*
 * Forwards event type, parameter and value unchanged to kScore.setParamAtSelection; T is
 * unconstrained, so nothing here checks that the value suits the parameter.
 */
package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

class SetParamForSelectedImpl(private val kScore: KScore) : SetParamForSelected {
  override operator fun <T> invoke(eventType: EventType, eventParam: EventParam, value: T) {
    kScore.setParamAtSelection(eventType, eventParam, value)
  }
}
