/*
 * Folds one MusicXML attributes element into the per-measure conversion state. Each child that is
 * present produces a copied MeasureState, so later steps build on earlier ones. Clefs add stave
 * events at the measure's current offset, and time and key add score events at time zero. Staves,
 * divisions, staff lines, transpose and measure repeats only update the stored attributes. Callers
 * pass the state in and must use the returned one.
 */
package com.pelvidex.ascore.external.export.mxml.`in`.converter

import com.pelvidex.ascore.external.export.mxml.out.creator.RepeatBarDesc
import com.pelvidex.kscore.engine.pitch.KeySignature
import com.pelvidex.kscore.engine.pitch.transposeKey
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.eZero
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.engine.types.paramMapOf
import org.pelvidex.ascore2.external.export.mxml.out.MxmlAttributes
import org.pelvidex.ascore2.external.export.mxml.out.MxmlScorePart
import org.pelvidex.ascore2.external.export.mxml.out.mxmlToClef

internal fun convertAttributes(
    mxmlAttributes: MxmlAttributes,
    measureState: MeasureState,
    mxmlScorePart: MxmlScorePart
): MeasureState {

    // Repeat bar counts are taken from the state as it was passed in
    val initialState = measureState
    var measureState = measureState

    mxmlAttributes.clef.forEach { clef ->
        val type = mxmlToClef(clef)
        // Clefs that mxmlToClef cannot map give null and are skipped, adding no event.
        type?.let {
            // A clef without a number goes to stave 1, while a bass clef numbered 2 lands on
            // StaveId(0, 2).
            val number = clef.number ?: 1
            // Placed at the measure's next offset, so a clef change in mid-measure sits where
            // reading has reached.
            val staveEvents = measureState.staveEvents.putEvent(
                ez(0, measureState.next.offset).copy(staveId = StaveId(0, number)),
                Event(
                    EventType.CLEF,
                    paramMapOf(EventParam.TYPE to type)
                )
            )
            measureState = measureState.copy(
                attributes = measureState.attributes.copy(
                    clefs = measureState.attributes.clefs + (number to type)
                ),
                staveEvents = staveEvents
            )
        }
    }

    mxmlAttributes.time?.let { time ->
        val timeSignature = TimeSignature(time.beat.num, time.beatType.num)
        val scoreEventList = measureState.scoreEvents.putEvent(
            eZero(),
            timeSignature.toEvent()
        )
        measureState = measureState.copy(
            attributes = measureState.attributes.copy(timeSignature = timeSignature),
            scoreEvents = scoreEventList
        )
    }

    mxmlAttributes.key?.let { key ->
        if (!mxmlScorePart.isPercussion)
        {
            // A transpose in this same element wins over the stored one, because the stored
            // transpose is only updated further down; fifths 0 with chromatic -2 calls
            // transposeKey(0, -2).
            val transpose = mxmlAttributes.transpose?.chromatic?.num
                ?: measureState.attributes.transpose
            val scoreEventList = measureState.scoreEvents.putEvent(
                eZero(),
                KeySignature(transposeKey(key.fifths.num, transpose)).toEvent()
            )
            measureState = measureState.copy(
                attributes = measureState.attributes.copy(keyFifths = key.fifths.num),
                scoreEvents = scoreEventList
            )
        }
    }
    mxmlAttributes.staves?.let { staves ->
        measureState = measureState.copy(
            attributes = measureState.attributes.copy(
                staves = staves.num
            )
        )
    }
    mxmlAttributes.divisions?.let { divisions ->
        measureState = measureState.copy(
            attributes = measureState.attributes.copy(divisions = divisions.num)
        )
    }
    mxmlAttributes.staffDetails?.let { staffDetail ->
        staffDetail.staffLines?.let { lines ->
            measureState = measureState.copy(
                attributes = measureState.attributes.copy(staffLines = lines.num)
            )
        }
    }
    mxmlAttributes.transpose?.let { transpose ->
        measureState =
            measureState.copy(
                attributes = measureState.attributes.copy(transpose = transpose.chromatic.num)
            )
    }
    mxmlAttributes.measureStyle.forEach { style ->
        style.measureRepeat?.let { measureRepeat ->
            val type = measureRepeat.type == "start"
            val staff = style.staff ?: 1
            // Counts come from initialState, so a stored count of 3 becomes 4, and two styles for
            // one staff in one element both get 4.
            val count = (initialState.attributes.repeatBars[staff]?.first
                ?: 0) + 1
            measureState = measureState.copy(
                attributes = measureState.attributes.copy(
                    repeatBars = measureState.attributes.repeatBars + (staff to (count to RepeatBarDesc(
                        type, measureRepeat.slashes
                    )))
                )
            )
        }
    }
    return measureState
}
