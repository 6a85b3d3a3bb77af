/*
 * Holds a creator's type and text as two required strings, compared by value.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlCreator(
    val type: String,
    val text: String
) : MxmlBase()
