package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Holds the display step as a plain string; it is not checked here, so any text is accepted.
 */
data class MxmlDisplayStep(val text: String) : MxmlBase()
