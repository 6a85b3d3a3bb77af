/*
 * Carries MIDI format, track count, timing interval and time type as a MidiComponent.
 */
package com.pelvidex.mp3converter.engine.file.input

data class Header(val format : MidiFormat,
                  val tracks : Int, val timingInterval : Int,
                  val timeType: TimeType) : MidiComponent()
