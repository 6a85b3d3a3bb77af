package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Holds one Int fifths value; no range check is made before it is stored.
 */
data class MxmlFifths(val num: Int) : MxmlBase()
