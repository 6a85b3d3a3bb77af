/*
 * Wraps the kind string that every MxmlHarmony must supply.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlKind(val text : String) : MxmlBase()
