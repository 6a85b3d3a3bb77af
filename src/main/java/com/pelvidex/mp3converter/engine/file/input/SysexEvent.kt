/*
 * Keeps a system-exclusive message's raw bytes; its channel and type are both 0.
 */
package com.pelvidex.mp3converter.engine.file.input

data class SysexEvent(val bytes: List<Byte>) : MidiEvent(0, 0)
