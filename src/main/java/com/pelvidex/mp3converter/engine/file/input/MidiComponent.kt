package com.pelvidex.mp3converter.engine.file.input

/** A chunk of a MIDI file: its header or a track. */
abstract class MidiComponent
