package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Notations element whose shape string is nullable, so a fermata can be built without one.
 */
data class MxmlFermata(val shape: String?) : MxmlNotationsElement()
