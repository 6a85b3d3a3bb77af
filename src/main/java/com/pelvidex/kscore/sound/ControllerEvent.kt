/*
 * Carries a controller number and its value, passing the channel up to MidiEvent.
 */
package com.pelvidex.kscore.sound

data class ControllerEvent(val controller:Int, val value: Int, override val channel: Int) : MidiEvent(channel)
