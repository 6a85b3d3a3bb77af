package org.pelvidex.ascore2.features.sound.usecases

/** Sounds a note, as the keyboard plays it. */
interface SoundNote {
    operator fun invoke(midiVal: Int)
}
