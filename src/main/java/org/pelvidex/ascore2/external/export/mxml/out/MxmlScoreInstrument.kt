/*
 * Links an instrument id string to its required instrument name element.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlScoreInstrument(
    val id: String,
    val instrumentName: MxmlInstrumentName
) : MxmlBase()
