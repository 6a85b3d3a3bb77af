/*
 * Contract setting one typed parameter on selected events of a given type.
 */
package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

interface SetParamForSelected {
  operator fun <T> invoke(eventType: EventType, eventParam: EventParam, value: T)
}
