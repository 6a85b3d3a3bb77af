/*
 * Holds a pressure value together with the channel handed to MidiEvent.
 */
package com.pelvidex.mp3converter.engine.file.input

data class ChannelPressureEvent(val pressure: Int, override val channel: Int) : MidiEvent(channel) {
}
