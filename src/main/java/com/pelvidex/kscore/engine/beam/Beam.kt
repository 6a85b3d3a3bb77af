package com.pelvidex.kscore.engine.beam

import com.pelvidex.kscore.engine.duration.dZero
import com.pelvidex.kscore.engine.duration.plus
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.paramMapOf

import org.apache.commons.math3.fraction.Fraction

/**
 * The class used to create [Event]s that are BEAMs
 * @property members A list of [BeamMember]s that represent the Notes/Rests that this beam applies to
 * @property duration The duration of this beam, by default the sum of the real durations of the members
 * @property up If this beam is an upstem or downstem
 * @property endMarker Whether this beam is an end marker
 */
data class Beam(
    val members: List<BeamMember>,
    val duration: Fraction = members.fold(dZero(), { x, y -> x + y.realDuration }),
    val up: Boolean = true,
    val endMarker: Boolean = false
) {
    /**
     * This creates a string representing this beam from the durations of the members
     */
    fun getBeamString() : String {
        return members.map {
            // Members whose duration has numerator 1 are written by denominator alone, others as
            // "n/d", joined by colons: 1/8, 1/8, 3/16 gives "8:8:3/16".
            if (it.duration.numerator == 1) { it.duration.denominator.toString() }
            else { "${it.duration.numerator}/${it.duration.denominator}"
            }
        }.joinToString (":")
    }

    /**
     * Convert to an [Event]
     */
    fun toEvent() : Event {
        // The stored duration goes into DURATION; by default it sums realDuration, so three
        // members written 1/8 with realDuration 1/12 give 1/4, not 3/8.
        return Event(EventType.BEAM,
            paramMapOf(EventParam.DURATION to duration, EventParam.MEMBERS to members, EventParam.IS_UPSTEM to up,
            EventParam.END to endMarker))
    }

}
