/*
 * Holds one text string; as a data class, instances with equal text are equal.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlSign(val text: String) : MxmlBase()
