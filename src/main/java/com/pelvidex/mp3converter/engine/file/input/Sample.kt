/*
 * Holds one list of 16-bit signed samples; equality compares the list contents.
 */
package com.pelvidex.mp3converter.engine.file.input

data class Sample(val samples: List<Short>)
