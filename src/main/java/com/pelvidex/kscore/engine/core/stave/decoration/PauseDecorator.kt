package com.pelvidex.kscore.engine.core.stave.decoration

import com.pelvidex.kscore.engine.core.SlicePosition
import com.pelvidex.kscore.engine.core.representation.FERMATA_HEIGHT
import com.pelvidex.kscore.engine.core.representation.PAUSE_WIDTH
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam

internal object PauseDecorator : UpDownDecorator {

    override fun getAreaHeight(event: Event): Int = FERMATA_HEIGHT

    override fun isUp(eventAddress: EventAddress, event: Event) : Boolean = true

    override fun getPosWithinSlice(slicePosition: SlicePosition) : Int
    {
        // Anchors the pause half its width in from the slice's right edge, e.g. start 100, width
        // 40 gives 140 minus PAUSE_WIDTH / 2.
        return slicePosition.start + slicePosition.width - PAUSE_WIDTH / 2
    }

    /**
     * Yields null when the event has no TYPE param; otherwise whatever keys holds for that type,
     * a PauseType for a pause, a FermataType for a fermata.
     */
    override fun getAreaKey(event: Event) : String? = event.getParam<Any>(EventParam.TYPE)?.let { keys[it] }

    override val areaTag = "Pause"
}
