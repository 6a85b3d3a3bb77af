/*
 * Pairs a parsed MidiEvent with its tick and lastTypeChan byte.
 */
package com.pelvidex.mp3converter.engine.file.input

data class DeltaEventReturn(val lastTypeChan: UByte, val tick: Int, val midiEvent: MidiEvent)
