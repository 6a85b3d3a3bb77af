/*
 * Text-carrying MetaEvent built with argument 5, like InstrumentNameEvent.
 */
package com.pelvidex.mp3converter.engine.file.input

data class LyricEvent(val text : String) : MetaEvent(5)
