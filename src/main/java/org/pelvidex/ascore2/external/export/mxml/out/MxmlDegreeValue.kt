/*
 * Wraps one degree value text string in a data class compared by value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlDegreeValue (
         val text: String
     ) : MxmlBase()
