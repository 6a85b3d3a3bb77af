/*
 * Records a program switch with its channel, sound font name and bank, type 0.
 */
package com.pelvidex.mp3converter.engine.file.input

data class ProgramChangeEvent(val program: Int, override val channel: Int, val soundFont: String, val bank: Int) :
    MidiEvent(channel = channel, type = 0)
