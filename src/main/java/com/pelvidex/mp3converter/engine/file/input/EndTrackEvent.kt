/*
 * Meta event with no data of its own; dummy exists only because Kotlin data classes require a
 * constructor parameter.
 */
package com.pelvidex.mp3converter.engine.file.input

internal data class EndTrackEvent(val dummy: Int = 0) : MetaEvent(5)
