/*
 * Meta event carrying cue point text, compared by value as a data class.
 */
package com.pelvidex.mp3converter.engine.file.input

internal data class CuePointEvent(val text: String) : MetaEvent(5)
