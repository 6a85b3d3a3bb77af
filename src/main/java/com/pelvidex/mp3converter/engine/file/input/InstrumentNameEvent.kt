/*
 * A MetaEvent built with argument 5 that carries one text string.
 */
package com.pelvidex.mp3converter.engine.file.input

data class InstrumentNameEvent(val text : String) : MetaEvent(5)
