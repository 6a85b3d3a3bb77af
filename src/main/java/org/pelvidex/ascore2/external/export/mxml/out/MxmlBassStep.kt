/*
 * Wraps a bass step as one string, kept exactly as given.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlBassStep(val text : String) : MxmlBase()
