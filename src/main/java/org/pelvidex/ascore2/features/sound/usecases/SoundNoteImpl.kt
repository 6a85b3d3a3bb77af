package org.pelvidex.ascore2.features.sound.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.SoundManager

/** Sounds the note with the instrument of the part at the marker. */
class SoundNoteImpl(private val soundManager: SoundManager, private val kScore: KScore) : SoundNote {
    override fun invoke(midiVal: Int) = soundManager.soundNote(kScore.getInstrumentAtMarker(), midiVal)
}
