package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Notations element whose direction string is optional and defaults to null.
 */
data class MxmlArpeggiate(val direction: String? = null) : MxmlNotationsElement()
