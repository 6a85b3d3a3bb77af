/*
 * The work's title, kept as element text since its value is named text.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlWorkTitle(val text: String) : MxmlBase()
