/*
 * Carries one pressure value for a channel and passes the channel up to MidiEvent.
 */
package com.pelvidex.kscore.sound

data class ChannelPressureEvent(val pressure :Int, override val channel: Int) : MidiEvent(channel)
