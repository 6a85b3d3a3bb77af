/*
 * Wraps an instrument name string as a single MxmlBase node.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlInstrumentName(val name : String) : MxmlBase()
