/*
 * Bundles a Long duration with a list of MidiEvent values as one immutable value.
 */
package com.pelvidex.mp3converter.engine.file.input

data class EventSet(val duration: Long, val events: List<MidiEvent>)
