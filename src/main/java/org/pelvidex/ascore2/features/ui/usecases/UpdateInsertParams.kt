package org.pelvidex.ascore2.features.ui.usecases

import com.pelvidex.kscore.engine.types.EventParam

/** Sets params of the item being inserted; a null value takes the param away. */
interface UpdateInsertParams {
    operator fun invoke(params: Map<EventParam, Any?>)
}
