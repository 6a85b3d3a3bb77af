package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Technical element carrying fingering as free text rather than a number.
 */
data class MxmlFingering(val text: String) : MxmlTechnicalElement()
