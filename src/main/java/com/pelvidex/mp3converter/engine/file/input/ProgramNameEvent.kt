/*
 * Wraps a program name's text as a meta event built with type 5.
 */
package com.pelvidex.mp3converter.engine.file.input

data class ProgramNameEvent(val text: String) : MetaEvent(5)
