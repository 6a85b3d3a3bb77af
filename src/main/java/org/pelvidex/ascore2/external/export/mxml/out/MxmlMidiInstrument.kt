/*
 * Groups an instrument id with its MIDI channel and program, plus an optional unpitched number
 * that defaults to null when omitted.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlMidiInstrument(
    val id: String,
    val midiChannel: MxmlMidiChannel,
    val midiProgram: MxmlMidiProgram,
    val midiUnpitched: MxmlMidiUnpitched? = null
) : MxmlBase()
