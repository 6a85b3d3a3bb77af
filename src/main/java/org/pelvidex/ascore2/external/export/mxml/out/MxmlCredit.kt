/*
 * Pairs one required credit-words value with an optional page string that defaults to null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlCredit(
    val words: MxmlCreditWords,
    val page: String? = null
) : MxmlBase()
