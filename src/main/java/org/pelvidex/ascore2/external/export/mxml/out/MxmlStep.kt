/*
 * Holds one text string; equality and hashing come from that string.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlStep(val text: String) : MxmlBase()
