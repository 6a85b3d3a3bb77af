/*
 * Declares a generic callable use case that reads an engine option keyed by EventParam.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.engine.types.EventParam

interface GetOption {
    operator fun <T> invoke(option: EventParam) : T
}
