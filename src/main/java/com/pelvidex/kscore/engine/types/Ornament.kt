/*
 * Holds an ornament type with optional accidentals above and below, and turns them into an
 * ornament event that carries the three values as parameters.
 */
package com.pelvidex.kscore.engine.types

data class Ornament(val ornamentType: OrnamentType, val accidentalAbove: Accidental? = null, val accidentalBelow: Accidental? = null)
{
    fun toEvent(): Event
    {
        return Event(EventType.ORNAMENT, paramMapOf(EventParam.TYPE to ornamentType, EventParam.ACCIDENTAL_ABOVE to accidentalAbove, EventParam.ACCIDENTAL_BELOW to accidentalBelow))
    }
}
