/*
 * Holds required credit text plus optional justify and valign strings, both null unless given.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlCreditWords(
    val justify: String? = null,
    val valign: String? = null,
    val text: String
) : MxmlBase()
