/*
 * Wraps a single integer program number that MxmlMidiInstrument requires.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMidiProgram(val num: Int) : MxmlBase()
