/*
 * Holds a key as a single MxmlFifths value and nothing else.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlKey(val fifths : MxmlFifths) : MxmlBase()
