/*
 * Drives one insert row that lists the fermata ids before the pause ids, and keeps the event type
 * in step with the TYPE parameter that gets chosen.
 */
package org.pelvidex.ui.insert.items.pause.viewmodel

import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.FermataType
import org.pelvidex.ui.insert.row.viewmodel.RowInsertViewModel
import org.pelvidex.ui.util.getFermataIds
import org.pelvidex.ui.util.pauseIds

class PauseViewModel : RowInsertViewModel<Any>(getFermataIds() + pauseIds){

    /**
     * Stores the value through super first; only a TYPE key then changes the event type.
     */
    override fun <T> setParam(key: EventParam, value: T) {
        super.setParam(key, value)
        if (key == EventParam.TYPE){
            // Any value that is not a FermataType, null included, falls through to PAUSE.
            if (value is FermataType) setEventType(EventType.FERMATA) else setEventType(EventType.PAUSE)
        }
    }
}
