/*
 * Declares a generic callable use case that writes an engine option keyed by EventParam.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.engine.types.EventParam

interface SetOption {
    operator fun <T> invoke(eventParam: EventParam, option: T)
}
