/*
 * Wraps a single integer channel number that MxmlMidiInstrument requires.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMidiChannel(val num: Int) : MxmlBase()
