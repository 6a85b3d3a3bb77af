/*
 * Holds a controller number and its value for one MIDI channel.
 */
package com.pelvidex.mp3converter.engine.file.input

data class ControllerEvent(val controller: Int, val value: Int, override val channel: Int) :
    MidiEvent(channel)
