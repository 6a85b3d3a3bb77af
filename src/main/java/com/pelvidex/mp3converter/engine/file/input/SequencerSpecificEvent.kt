/*
 * Keeps a sequencer-specific meta event's raw payload bytes, built with type 5.
 */
package com.pelvidex.mp3converter.engine.file.input

data class SequencerSpecificEvent(val data: List<Byte>) : MetaEvent(5)
