/*
 * Wraps the optional unpitched integer that MxmlMidiInstrument may carry.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMidiUnpitched(val num: Int) : MxmlBase()
