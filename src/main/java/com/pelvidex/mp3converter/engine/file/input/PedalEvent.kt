/*
 * Records a pedal on or off state for one channel, passed with type 3.
 */
package com.pelvidex.mp3converter.engine.file.input

data class PedalEvent(override val channel: Int, val on: Boolean) :
    MidiEvent(channel = channel, type = 3)
