/*
 * Adds a rest at the marker, using the current descriptor's dotted duration, the current voice and
 * a grace mode.
 */
package org.pelvidex.ascore2.features.input.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.duration.dot
import com.pelvidex.kscore.engine.types.GraceInputMode
import com.pelvidex.kscore.engine.types.GraceType

class InsertRestImpl(
    private val noteInputState: NoteInputState,
    private val currentVoice: CurrentVoice,
    private val kScore: KScore
) : InsertRest {
    override fun invoke() {
        // Read once, so that duration, dots and the grace fields all come from one snapshot.
        val descriptor = noteInputState().value
        // graceInputMode is passed only when graceType is not NONE; otherwise GraceInputMode.NONE
        // goes to KScore, whatever mode is stored.
        kScore.addRestAtMarker(
            dot(
                duration = descriptor.duration,
                dots = descriptor.dots
            ),
            currentVoice().value,
            if (descriptor.graceType != GraceType.NONE) descriptor.graceInputMode else GraceInputMode.NONE
        )
    }
}
