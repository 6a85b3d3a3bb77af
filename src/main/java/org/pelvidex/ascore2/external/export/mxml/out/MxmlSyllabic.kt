/*
 * Wraps one text string; instances with equal text compare equal.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlSyllabic(val text: String) : MxmlBase()
