/*
 * Holds a bar style as a single text value, an MxmlBase node.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBarStyle(val text : String) : MxmlBase()
