/*
 * Stores tempo as microseconds per crotchet in a Long, built as meta type 4.
 */
package com.pelvidex.mp3converter.engine.file.input

data class TempoEvent(val microsPerCrotchet: Long) : MetaEvent(type = 4)
