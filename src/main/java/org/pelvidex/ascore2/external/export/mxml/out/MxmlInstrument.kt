/*
 * Holds one instrument, identified only by its id string.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlInstrument(val id : String) : MxmlBase()
