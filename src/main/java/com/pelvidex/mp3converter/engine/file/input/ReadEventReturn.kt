/*
 * Bundles the unsigned typeChan byte and a MidiEvent so both travel as one value.
 */
package com.pelvidex.mp3converter.engine.file.input

data class ReadEventReturn(val typeChan: UByte, val midiEvent: MidiEvent)
