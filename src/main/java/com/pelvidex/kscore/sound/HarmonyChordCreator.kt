/*
 * Turns a Harmony into a Chord of equal-length notes: its pitches at the chosen octave, plus its
 * root below them.
 */
package com.pelvidex.kscore.sound

import com.pelvidex.kscore.engine.duration.Chord
import com.pelvidex.kscore.engine.duration.Note
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.pitch.Harmony

import org.apache.commons.math3.fraction.Fraction

fun createHarmonyChord(harmony: Harmony, octave:Int = 3, duration: Fraction = minim()):Chord
{
  val chordPitches = harmony.pitches(octave).map {Note(duration, it)}
  // The root drops one octave below the other notes, so octave 3 puts it in octave 2; a null root
  // adds no note.
  val rootPitch = harmony.root?.copy(octave = octave-1)
  val rootNote = rootPitch?.let{Note(duration, it)}
  return Chord(duration, listOfNotNull(rootNote)+chordPitches)
}
